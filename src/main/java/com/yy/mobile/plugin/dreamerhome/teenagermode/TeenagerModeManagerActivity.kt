/*
 * Hosts the teenager mode settings screens in one container and handles going back through them.
 * onCreate reads the mode extra from the intent, then initView adds the main fragment. When the
 * extra is 1, initView also places the password-verify fragment on top at once. Back presses from
 * the toolbar icon and the system button either pop the fragment back stack or finish. In close
 * mode both finish straight away. The screen blocks screenshots. A bound bus event for a password
 * verify result shows a toast and closes the activity.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode

import event.VerifyPwsResultEvent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil2
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_teenager_mode_manager.*

@Route(path = "/home/setting/teenagerModePage")
class TeenagerModeManagerActivity : BaseCompatActivity() {

    companion object {
        /**
         * Intent extra key. Only the value 1 starts the direct close flow.
         */
        const val KEY_IS_GOTO_CLOSE_MODE = "key_is_goto_close_mode"
    }

    /**
     * 是否要直接去关闭未成年人模式
     */
    private var gotoCloseMode = -1

    /**
     * 处理返回事件
     */
    private fun handleBackButton() {
        finish()
    }

    private fun initView() {
        iv_back_button?.setOnClickListener {
            ActivityUtil2.hideSoftInput(this)
            val fragManager: FragmentManager = supportFragmentManager
            val bSaveInstanceState: Boolean = fragManager.isStateSaved
            // In close mode, back leaves the whole screen instead of revealing the main fragment
            // under the verify fragment.
            if (gotoCloseMode == 1) {
                handleBackButton()
                return@setOnClickListener
            }
            // Example: when state is saved on API 25, the pop is skipped and the activity
            // finishes. On API 26 and above, the pop is tried even with saved state.
            // popBackStackImmediate returns false when the back stack is empty, so at the main
            // fragment the activity finishes.
            if (!bSaveInstanceState || Build.VERSION.SDK_INT > 25) {
                // 支持 bSaveInstanceState 为true 时, 允许返回去执行退出逻辑
                if (!fragManager.popBackStackImmediate()) { //立即执行弹出堆栈
                    handleBackButton()
                }
            } else {
                // 状态已保存且系统版本不高于 25 时不弹栈, 直接退出
                handleBackButton()
            }
        }
        // The main fragment is added without a back stack entry, so popping never removes it. It
        // is the bottom screen.
        val transaction = supportFragmentManager.beginTransaction()
        val mainFragment = TeenagerModeManagerMainFragment.newInstance()
        transaction.add(R.id.fl_teenager_manager_container, mainFragment, "TeenagerModeManagerMainFragment")
        transaction.commitAllowingStateLoss()
        // Replaces the main fragment with the verify fragment and records it on the back stack. A
        // normal pop would return to the main fragment.
        if (gotoCloseMode == 1) {
            val fragment = supportFragmentManager.beginTransaction()
            val mode = TeenagerModePasswordMode.VERIFY_PASSWORD
            fragment.replace(R.id.fl_teenager_manager_container, TeenagerModePasswordManagerFragment.newInstance(mode), mode.name)
            fragment.addToBackStack(mode.name)
            fragment.commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        if (gotoCloseMode == 1) {
            handleBackButton()
            return
        }
        val fragManager: FragmentManager = supportFragmentManager
        val bSaveInstanceState: Boolean = fragManager.isStateSaved
        // When state is saved on API 25 or lower, this branch is skipped and the back press does
        // nothing. On newer APIs, saved state finishes the activity without popping.
        if (!bSaveInstanceState || Build.VERSION.SDK_INT > 25) {
            // 支持 bSaveInstanceState 为true 时, 允许返回去执行退出逻辑
            if (bSaveInstanceState || !fragManager.popBackStackImmediate()) { //立即执行弹出堆栈
                handleBackButton()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            // A missing extra gives -1, so close mode needs an explicit 1.
            gotoCloseMode = getIntExtra(KEY_IS_GOTO_CLOSE_MODE, -1)
        }
        setContentView(R.layout.activity_teenager_mode_manager)
        // Runs after setContentView because initView looks up views from that layout.
        initView()
        //防止截屏和录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private var eventBinder: EventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created on the first bind and reused for later bind and unbind cycles.
        var temp = eventBinder
        if (temp == null) {
            temp = TeenagerModeManagerActivityEventProxy()
            eventBinder = temp
        }
        temp.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    override fun onResume() {
        super.onResume()
    }

    @BusEvent(sync = true)
    fun onVerifyPwsResult(arg: VerifyPwsResultEvent) {
        // The event's contents are not read. Any VerifyPwsResultEvent shows this message and
        // finishes.
        ToastUtil.show("密码正确，已关闭未成年人模式")
        finish()
    }
}
