/*
 * Handles the forgetTeenagerPassWord bridge call. A logged-in user with a current activity is sent
 * to the password validation page, and otherwise the customer service and feedback page is opened.
 * Each instance also subscribes to VerifyPwsResultEvent on the event bus when it is constructed
 * and shows a success toast for every event received. The subscription is kept in disposables.
 */
package app.teenager

import jsapi.BindPhone
import navigation.WebViewNavigator
import teenager.TeenagerModeManager
import event.VerifyPwsResultEvent
import service.ServiceLocator
import com.yy.common.javascript.ResultData
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.CoreManager
import io.reactivex.disposables.CompositeDisposable

class ForgetTeenagerPasswordMethod : BindPhone {

    companion object

    private val disposables = CompositeDisposable()

    init {
        disposables.add(
            EventBus.getDefault().toObservable(VerifyPwsResultEvent::class.java).subscribe {
                showPasswordValidToast(it)
            }
        )
    }

    /**
     * The event's contents are not read, so every event shows the same toast.
     */
    private fun showPasswordValidToast(event: VerifyPwsResultEvent) {
        ToastUtil.show("密码正确，已关闭未成年人模式")
    }

    override fun getMethodName(): String {
        return "forgetTeenagerPassWord"
    }

    override fun getModuleName(): String {
        return "teenager"
    }

    /**
     * Always returns code 0 synchronously and never uses the callback. With no current activity,
     * nothing is opened.
     */
    override fun invoke(param: String?, callback: IApiModule.Callback?): String {
        Logger.info("ForgetTeenagerModePassWordMethod", "invoke param: $param")
        val resultData = ResultData()
        resultData.code = 0

        val topActivity = GlobleActivityManager.getLifeCallback()
            .currentActivity
        if (topActivity != null) {
            if (LoginManager.isLogin()) {
                CoreManager.getService(TeenagerModeManager::class.java)?.toPasswordValidPage(topActivity)
            } else {
                ServiceLocator.getService(WebViewNavigator::class.java)?.toCustomServiceAndFeedBack()
            }
        }
        return JsonParser.toJson(resultData)
    }
}
