/*
 * Builds an instant messaging settings screen from four rows, each inflated from one shared row
 * layout into a container, titled, and given a visible switch. The sound and vibrator rows store
 * per-user boolean preferences. The stranger message row mirrors BlockService state and also
 * follows ActViewVisibleEvent. The compression row depends on that state: while it is off, the
 * compression switch is disabled, unchecked and covered by a view that shows a toast when tapped.
 * The event handler and the compression row setup share the three nullable fields below.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import event.ActViewVisibleEvent

import block.BlockService

import service.ServiceLocator

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil
import com.yy.peiwan.baseui.BaseCompatActivity
import com.yy.peiwan.baseui.widget.toast.ToastUtil

import io.reactivex.android.schedulers.AndroidSchedulers

@Route(path = "/home/setting/imMsg")
class ImMsgSettingActivity : BaseCompatActivity() {
    /**
     * Holds the rows; the order of addItemView calls is the order they appear on screen.
     */
    private var itemContainer: LinearLayout? = null
    /**
     * These three stay null until initImStrangeMsgZipState runs, so the event handler touches them
     * only through safe calls.
     */
    private var strangeMsgZipSwitch: Switch? = null
    private var strangeMsgZipContainer: View? = null
    private var strangeMsgZipCover: View? = null

    private fun initView() {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initView"))
        itemContainer = findViewById(R.id.ll_item_container_1)
        var item = addItemView(itemContainer!!)
        setItemView(item, getString(R.string.str_im_sound_tip), false, false, null)
        initImMessageTip(IM_SOUND_SETTING, item)

        item = addItemView(itemContainer!!)
        setItemView(item, getString(R.string.str_im_vibrator_tip), false, false, null)
        initImMessageTip(IM_VIBRATOR_SETTING, item)

        item = addItemView(itemContainer!!)
        setItemView(item, getString(R.string.str_im_strange_msg_state), false, false, null)
        initImStrangeMsgState(item)

        item = addItemView(itemContainer!!)
        // Only this row shows a subtitle; the other three rows use the default hidden subtitle.
        setItemView(item, getString(R.string.str_im_strange_msg_zip_state), false, false, null, true, getString(R.string.str_im_strange_msg_zip_state_tips))
        initImStrangeMsgZipState(item)
    }

    private fun addItemView(container: ViewGroup): View {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("addMiddleNewItem", container))
        // Inflating without a parent drops the root's own layout params, so the container's
        // default params apply when the row is added.
        val item: View = layoutInflater.inflate(R.layout.layout_setting_item_v2, null)
        container.addView(item)
        return item
    }

    private fun setItemView(
        item: View,
        title: String?,
        showArrow: Boolean,
        showDivider: Boolean,
        onClickListener: View.OnClickListener?,
        showSubTitle: Boolean = false,
        subTitleText: String? = ""
    ) {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("setItemView", item, title, showArrow, showDivider, onClickListener, showSubTitle, subTitleText))
        // A null listener leaves the row without a click handler; every row here passes null, so
        // only the switches react to taps.
        if (onClickListener != null) {
            item.setOnClickListener(onClickListener)
        }
        if (title != null) {
            (item.findViewById<View>(R.id.tv_title) as TextView).text = title
        }
        var arrow = item.findViewById<View>(R.id.iv_arrow)
        if (showArrow) {
            arrow.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.GONE
        }
        // The same variable is reused for the divider view.
        arrow = item.findViewById(R.id.v_divider)
        if (showDivider) {
            arrow.visibility = View.VISIBLE
        } else {
            arrow.visibility = View.GONE
        }

        // The subtitle is looked up nullable so a row layout without it is tolerated; its text is
        // set even when it is hidden.
        val subTitle = item.findViewById<TextView>(R.id.tvSubTitle)
        if (subTitle != null) {
            subTitle.visibility = if (showSubTitle) View.VISIBLE else View.GONE
            subTitle.text = subTitleText
        }
    }

    private fun initImMessageTip(key: String, item: View) {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImMessageTip", key, item))
        val switch = item.findViewById<Switch>(R.id.cb_switch)
        val container = item.findViewById<View>(R.id.fl_cb_switch_container)
        switch.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        // Preferences are scoped by the current user id and a missing key reads as true, so a user
        // with no saved choice sees both sound and vibrator enabled.
        switch.isChecked = PreferenceUtil.of(LoginManager.getUserId()).getBoolean(key, true)
        // The listener is attached after the initial isChecked so that loading the stored value
        // does not write it back.
        switch.setOnCheckedChangeListener { button, isChecked ->
            LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImMessageTip\$lambda-3", key, button, isChecked))
            PreferenceUtil.of(LoginManager.getUserId()).putBoolean(key, isChecked)
        }
    }

    private fun initImStrangeMsgState(item: View) {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgState", item))
        val switch = item.findViewById<Switch>(R.id.cb_switch)
        val container = item.findViewById<View>(R.id.fl_cb_switch_container)
        switch.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        val blockService = ServiceLocator.get(BlockService::class.java)
        // With no BlockService registered, the switch starts off.
        switch.isChecked = blockService != null && blockService.getStrangeMsgSwitchState()
        switch.setOnCheckedChangeListener { button, isChecked ->
            LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgState\$lambda-4", button, isChecked))
            Logger.info(TAG, "on ImStrangeMsgState check state change isChecked = $isChecked")
            // The service is looked up again on each toggle; without a service the toggle changes
            // only the switch.
            val blockService = ServiceLocator.get(BlockService::class.java)
            if (blockService != null) {
                blockService.setStrangeMsgSwitchState(isChecked)
            }
        }
        // The zip row is enabled or locked only when this event arrives, not directly by toggling
        // the switch; updates are moved to the main thread because they touch views.
        addDisposable(
            EventBus.get().observe(ActViewVisibleEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgState\$lambda-5", switch, this@ImMsgSettingActivity, it))
                        Logger.infoFormat(TAG, "ImStrangeMsgStateChangeEvent newState = %s", it.isVisible())
                        // Setting isChecked from code fires the listener above when the value
                        // changes, which writes the same state back to BlockService.
                        switch.isChecked = it.isVisible()
                        if (it.isVisible()) {
                            // The compression switch is re-enabled but keeps its checked state,
                            // which is false if an earlier event cleared it.
                            strangeMsgZipSwitch?.isEnabled = true
                            strangeMsgZipCover?.visibility = View.GONE
                        } else {
                            // Clearing the stored compression state here means that turning
                            // stranger messages on again leaves compression off until the user
                            // re-enables it.
                            ServiceLocator.get(BlockService::class.java)?.setStrangeMsgZipState(false)
                            strangeMsgZipSwitch?.isEnabled = false
                            // This also fires the compression listener, which stores false a
                            // second time.
                            strangeMsgZipSwitch?.isChecked = false
                            strangeMsgZipCover?.visibility = View.VISIBLE
                        }
                    }, {
                        // Errors are only logged; after an error, the subscription receives no
                        // further events.
                        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgState\$lambda-6", it))
                    }
                )
        )
    }

    private fun initImStrangeMsgZipState(item: View) {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgZipState", item))
        strangeMsgZipSwitch = item.findViewById(R.id.cb_switch)
        strangeMsgZipContainer = item.findViewById(R.id.fl_cb_switch_container)
        // When the cover is visible, it sits over the disabled switch and receives the taps.
        strangeMsgZipCover = item.findViewById(R.id.v_cb_switch_cover)
        strangeMsgZipSwitch?.visibility = View.VISIBLE
        strangeMsgZipContainer?.visibility = View.VISIBLE

        val blockService = ServiceLocator.get(BlockService::class.java)
        // For example, if stranger messages are on and the stored compression state is true, the
        // switch is enabled and checked; if stranger messages are off, it is disabled, unchecked
        // and covered, whatever was stored.
        if (blockService !=null && blockService.getStrangeMsgSwitchState()) {
            val isZip = ServiceLocator.get(BlockService::class.java)?.getStrangeMsgZipState() == true
            strangeMsgZipSwitch?.isEnabled = true
            strangeMsgZipSwitch?.isChecked = isZip
        } else {
            strangeMsgZipSwitch?.isEnabled = false
            strangeMsgZipSwitch?.isChecked = false
            strangeMsgZipCover?.visibility = View.VISIBLE
        }
        // Attached after the initial state is set, so setup itself does not call
        // setStrangeMsgZipState.
        strangeMsgZipSwitch?.setOnCheckedChangeListener { button, isZip ->
            LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgZipState\$lambda-0", button, isZip))
            Logger.info(TAG, "on ImStrangeMsgZipState check state change isZip = ${isZip}")
            ServiceLocator.get(BlockService::class.java)?.setStrangeMsgZipState(isZip)
        }
        strangeMsgZipCover?.setOnClickListener {
            LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("initImStrangeMsgZipState\$lambda-1", this@ImMsgSettingActivity, it))
            // Explains to the user why the covered switch cannot be changed.
            ToastUtil.show(getString(R.string.str_im_strange_msg_zip_state_disable_tips))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogInjectManager.info("Inject_ImMsgSettingActivity", arrayOf("onCreate", savedInstanceState))
        super.onCreate(savedInstanceState)
        // The content view must be set before initView, which looks up the row container in it.
        setContentView(R.layout.home_layout_im_msg_setting_activity)
        initView()
    }

    companion object {
        /**
         * These two constants are the preference keys that initImMessageTip reads and writes.
         */
        const val IM_SOUND_SETTING = "im_message_sound_switch"
        const val IM_VIBRATOR_SETTING = "im_message_vibrator_switch"
        private const val TAG = "SettingActivity"
    }
}
