/*
 * Runs the teenager-mode password flow in one of three modes: first entry, confirmation, or
 * verification to turn the mode off. newInstance puts the mode into the arguments as an enum
 * ordinal, and onCreate reads it back; onViewCreated then calls initView, which fills in the texts
 * for that mode and attaches the input listener. When the password field reports completion, the
 * listener branches on mode. First entry keeps the text as tempPassword on TeenagerModeManager and
 * pushes a new confirm-mode instance. Confirmation compares against that value and asks
 * TeenagerModeService to save and open; verification sends the text to the service to close. Both
 * service calls run on the io scheduler, deliver on the main thread and are registered through
 * addDisposable.
 */
package com.yy.mobile.plugin.dreamerhome.teenagermode

import teenager.TeenagerModeManager
import teenager.TeenagerModeService

import service.ServiceLocator
import navigation.WebViewNavigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper
import com.yy.mobile.dreamer.baseapi.common.MaskType
import com.yy.mobile.plugin.dreamerhome.widget.SeparatedEditText
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.ActivityUtil2
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.BaseMainFragment
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeenagerModePasswordManagerFragment : BaseMainFragment() {

    /**
     * Stays at FIRST_SET_PASSWORD when there are no arguments or the stored ordinal matches no
     * case in onCreate.
     */
    private var mode = TeenagerModePasswordMode.FIRST_SET_PASSWORD

    companion object {
        private const val TAG = "TeenagerModePasswordManagerFragment"
        private const val KEY_PASSWORD_MANAGER_MODE = "key_password_manager_mode"

        fun newInstance(mode: TeenagerModePasswordMode): TeenagerModePasswordManagerFragment {
            val fragment = TeenagerModePasswordManagerFragment()
            val bundle = Bundle()
            // Only the ordinal is stored, so the enum's constant order must be the same where the
            // bundle is written and where it is read.
            bundle.putInt(KEY_PASSWORD_MANAGER_MODE, mode.ordinal)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.arguments?.run {
            // Bundle.getInt returns 0 for a missing key, so a bundle without this key selects
            // whichever constant has ordinal 0.
            val intData = getInt(KEY_PASSWORD_MANAGER_MODE)
            when (intData) {
                TeenagerModePasswordMode.FIRST_SET_PASSWORD.ordinal -> {
                    mode = TeenagerModePasswordMode.FIRST_SET_PASSWORD
                }
                TeenagerModePasswordMode.CONFIRM_PASSWORD.ordinal -> {
                    mode = TeenagerModePasswordMode.CONFIRM_PASSWORD
                }
                TeenagerModePasswordMode.VERIFY_PASSWORD.ordinal -> {
                    mode = TeenagerModePasswordMode.VERIFY_PASSWORD
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_teenager_mode_password_manager, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 密码输入文本变化监听
     */
    private val passwordTextChangeListener = object : SeparatedEditText.TextChangeListener {
        override fun textChanged(text: CharSequence?) {
            Logger.debug(TAG, "on password test change, length = ${text?.length}")
        }

        // Called once the field holds a full password; each mode decides whether the fragment
        // moves on, retries or calls the server.
        override fun textCompleted(text: CharSequence?) {
            Logger.debug(TAG, "on password text completed, length = ${text?.length}")
            when (mode) {
                TeenagerModePasswordMode.FIRST_SET_PASSWORD -> {
                    // The value is kept on the shared manager core rather than in this fragment,
                    // because the confirmation step runs in a separate fragment instance that must
                    // read it back.
                    CoreManager.getCore(TeenagerModeManager::class.java)?.tempPassword = text.toString()
                    view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)?.clearText()
                    toConfirmPassword()
                }
                TeenagerModePasswordMode.CONFIRM_PASSWORD -> {
                    val pwd = text.toString()
                    val tempPassword = CoreManager.getCore(TeenagerModeManager::class.java)?.tempPassword
                    // On a mismatch the field is cleared and the fragment stays in confirm mode,
                    // so the user can retry while tempPassword keeps the first entry.
                    if (pwd == tempPassword) {
                        savePasswordAndOpenTeenagerMode()
                    } else {
                        view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)?.clearText()
                        ToastUtil.showToast("与第一次输入的密码不一致")
                    }
                }
                TeenagerModePasswordMode.VERIFY_PASSWORD -> {
                    verifyPasswordCloseTeenagerMode(text.toString())
                }
            }
        }
    }

    /**
     * Called from onViewCreated because every lookup goes through view, which is null until
     * onCreateView has returned.
     */
    private fun initView() {
        when (mode) {
            TeenagerModePasswordMode.FIRST_SET_PASSWORD -> {
                view?.findViewById<TextView>(R.id.tv_password_manager_title)?.text =
                    "设置密码"
                view?.findViewById<TextView>(R.id.tv_password_manager_tips)?.text =
                    "启动未成年人模式需要先设置四位独立密码"
            }
            TeenagerModePasswordMode.CONFIRM_PASSWORD -> {
                view?.findViewById<TextView>(R.id.tv_password_manager_title)?.text =
                    "确认密码"
                view?.findViewById<TextView>(R.id.tv_password_manager_tips)?.text =
                    "请再次输入密码"
            }
            TeenagerModePasswordMode.VERIFY_PASSWORD -> {
                view?.findViewById<TextView>(R.id.tv_password_manager_title)?.text =
                    "关闭未成年人模式"
                view?.findViewById<TextView>(R.id.tv_password_manager_tips)?.text =
                    "请输入设置好的未成年人模式密码"
                // Only verify mode sets the forgot-password button visible here; the other modes
                // keep whatever visibility the layout gives it.
                view?.findViewById<TextView>(R.id.tv_forgot_password_button)?.visibility =
                    View.VISIBLE
            }
        }
        view?.findViewById<TextView>(R.id.tv_forgot_password_button)?.setOnClickListener {
            forgotPasswordLogic()
        }
        view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)?.setTextChangedListener(passwordTextChangeListener)

        // For the ZW mask type the password boxes get a grey border instead of their default
        // colour.
        if (MaskType.ZW == EnvironmentHelper.getMaskType()) {
            view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)?.setBorderColor(
                resources.getColor(R.color.color_C3C3C3)
            )
        }
    }

    private fun toConfirmPassword() {
        activity?.run {
            // The confirm fragment replaces this one in the shared container under a tag named
            // after the mode.
            val ft = supportFragmentManager.beginTransaction()
            val fragment = newInstance(TeenagerModePasswordMode.CONFIRM_PASSWORD)
            ft.replace(
                R.id.fl_teenager_manager_container, fragment,
                TeenagerModePasswordMode.CONFIRM_PASSWORD.name
            )
            // Adding the transaction to the back stack lets Back return to the first-entry screen,
            // and it is what the full pop after a successful save later clears.
            ft.addToBackStack(TeenagerModePasswordMode.CONFIRM_PASSWORD.name)
            // commitAllowingStateLoss lets the switch go through even after the activity state is
            // saved, at the cost of losing the transaction if that state is restored.
            ft.commitAllowingStateLoss()
        }
    }

    private fun forgotPasswordLogic() {
        // 未登录使用客服反馈
        if (LoginManager.isLoggedIn()) {
            // A logged-in user goes to the manager's password validation page, opened against the
            // current activity.
            CoreManager.getCore(TeenagerModeManager::class.java)?.toPasswordValidPage(activity)
        } else {
            toKefuFeedBackPage()
        }
    }

    private fun toKefuFeedBackPage() {
        ServiceLocator.get(WebViewNavigator::class.java)?.toCustomServiceAndFeedBack()
    }

    private fun savePasswordAndOpenTeenagerMode() {
        // The keyboard is hidden before the loading indicator so it does not cover the progress
        // UI.
        ActivityUtil2.hideKeyboard(
            activity,
            view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)
        )
        showLoading("开启中...")
        // No password is passed to this call; the value confirmed in textCompleted is not handed
        // over here.
        val disposable =
            CoreManager.getCore(TeenagerModeService::class.java)?.savePasswordAndOpenTeenagerMode()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ result ->
                    Logger.info(TAG, "savePasswordAndOpenTeenagerMode result=$result")
                    hideLoading()
                    if (result.isSuccess) {
                        ToastUtil.showMessage("密码正确，已开启未成年人模式")
                        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every
                        // back-stack entry, so the confirm and first-entry screens both close.
                        activity?.supportFragmentManager?.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    } else {
                        // On failure the server message is shown, and the field keeps its text
                        // while the fragment stays in confirm mode.
                        ToastUtil.showMessage(result.msg)
                    }
                }, { error ->
                    Logger.error(TAG, "savePasswordAndOpenTeenagerMode onError", error)
                    hideLoading()
                    ToastUtil.showMessage("服务器异常，开启未成年人模式失败")
                })
        addDisposable(disposable)
    }

    /**
     * Sends the entered text as the password to check; unlike the save path, the keyboard is
     * hidden only after a successful reply.
     */
    private fun verifyPasswordCloseTeenagerMode(tempPassword: String) {
        showLoading("关闭中...")
        val disposable =
            CoreManager.getCore(TeenagerModeService::class.java)
                ?.verifyPasswordCloseTeenagerMode(tempPassword)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({ result ->
                    Logger.info(TAG, "savePasswordAndOpenTeenagerMode result=$result")
                    hideLoading()
                    if (result.isSuccess) {
                        ActivityUtil2.hideKeyboard(
                            activity,
                            view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)
                        )
                        ToastUtil.showMessage("密码正确，已关闭未成年人模式")
                        // Success ends the whole host activity instead of popping fragments,
                        // because in this mode nothing else in the flow remains.
                        activity?.finish()
                    } else {
                        // A rejected password clears the field so the user can type it again at
                        // once.
                        view?.findViewById<SeparatedEditText>(R.id.et_teenager_password)
                            ?.clearText()
                        ToastUtil.showMessage(result.msg)
                    }
                }, { error ->
                    Logger.error(TAG, "verifyPasswordCloseTeenagerMode onError", error)
                    ToastUtil.showMessage("服务器异常，关闭未成年人模式失败")
                    hideLoading()
                })
        addDisposable(disposable)
    }
}
