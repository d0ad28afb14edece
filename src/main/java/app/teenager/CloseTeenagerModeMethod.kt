/*
 * Handles the closeTeenagerMode bridge call in the teenager module. It reads a password from the
 * JSON parameter, shows a loading dialog on the current activity and asks the teenager mode
 * service to verify the password and close the mode. Verification runs on the IO scheduler, and
 * its result is handled on the main thread. There the dialog is dismissed, a toast is shown and
 * the callback receives code 1 on success, or code -1 with the server message on failure. invoke
 * itself returns code 0 at once, before any result arrives.
 */
package app.teenager

import jsapi.BindPhone
import teenager.TeenagerModeService as AnnounceBroMgrKey
import com.yy.common.javascript.ResultData
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.CoreManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class CloseTeenagerModeMethod : BindPhone {

    companion object {}

    override fun getMethodName(): String {
        return "closeTeenagerMode"
    }

    override fun getModuleName(): String {
        return "teenager"
    }

    override fun invoke(param: String?, callback: IApiModule.Callback?): String {
        Logger.info("CloseTeenagerModeMethod", "invoke")
        val resultData = ResultData()
        resultData.code = 0

        // A null param gives a null json, so the password falls back to "0". A param that is not
        // JSON, or that has no password key, makes JSONObject or getString throw.
        val json = if (param != null) JSONObject(param) else null
        val password = json?.getString("password") ?: "0"
        Logger.info("CloseTeenagerModeMethod", "解析出来的参数 password")
        val topActivity = GlobleActivityManager.getLifeCallback()
            .currentActivity
        // With no current activity nothing is verified, and only the code 0 result is returned.
        if (topActivity != null) {
            val dialogManager =
                CommonDialog(topActivity)
            dialogManager.showLoadingView(
                "关闭中...",
                false
            )

            CoreManager.getService(AnnounceBroMgrKey::class.java)
                ?.verifyPasswordCloseTeenagerMode(password)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    Logger.info(
                        "TeenagerModePasswordManagerFragment",
                        "savePasswordAndOpenTeenagerMode result=$it"
                    )
                    dialogManager.dismissDialog()
                    if (it.isSuccess) {
                        com.yy.peiwan.baseui.widget.toast.ToastUtil.show("密码正确，已关闭未成年人模式")
                        resultData.code = 1
                        // The serialized result is wrapped in single quotes before it is passed to
                        // the callback.
                        callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
                    } else {
                        com.yy.peiwan.baseui.widget.toast.ToastUtil.show(it.msg)
                        resultData.code = -1
                        resultData.msg = it.msg
                        callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
                    }
                }, {
                    Logger.error(
                        "TeenagerModePasswordManagerFragment",
                        "verifyPasswordCloseTeenagerMode onError",
                        it
                    )
                    com.yy.peiwan.baseui.widget.toast.ToastUtil.show("服务器异常，关闭未成年人模式失败")
                    dialogManager.dismissDialog()
                })
        }
        return JsonParser.toJson(resultData)
    }
}
