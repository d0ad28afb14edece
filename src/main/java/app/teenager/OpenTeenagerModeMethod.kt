/*
 * Handles a web call that opens teenager mode: it reads a password from the JSON parameter and
 * stores it as a temporary password. Then, when a current activity exists, it shows a loading
 * dialog and saves the password through a request run on the io scheduler. invoke returns at once
 * with code 0, while the outcome reaches the web side later through the callback, with code 1 on
 * success or -1 with the server message on failure.
 */
package app.teenager

import jsapi.BindPhone

import teenager.TeenagerModeManager
import teenager.TeenagerModeService as TeenagerPasswordManager

import com.yy.common.javascript.ResultData
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.widget.dialog.CommonDialog
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.GlobleActivityManager
import com.garvato.core.CoreManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

// web调用开启青少年模式
class OpenTeenagerModeMethod : BindPhone {


    override fun getModuleName(): String {
        return "teenager"
    }

    override fun getMethodName(): String {
        return "openTeenagerMode"
    }

    override fun invoke(param: String?, callback: IApiModule.Callback?): String {
        Logger.info(TAG, "invoke")

        val resultData = ResultData()
        resultData.code = 0

        // A null param falls back to "0"; a param that is not JSON or lacks a password key makes
        // the JSONObject calls throw.
        val password = param?.let { JSONObject(it) }?.getString("password") ?: "0"

        Logger.info(TAG, "解析出来的参数 password")

        CoreManager.getCore(TeenagerModeManager::class.java)?.setTempPassword(
            password
        )
        // Without a current activity the save is skipped and only the code 0 result is returned.
        GlobleActivityManager.getLifeCallback().getCurrentActivity()?.also {
            val dialog = CommonDialog(
                it
            ).apply { showLoadingView("开启中...", false) }

            CoreManager.getCore(TeenagerPasswordManager::class.java)?.savePasswordAndOpenTeenagerMode()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                    { result ->
                        Logger.info(
                            TAG,
                            "savePasswordAndOpenTeenagerMode result=$result"
                        )

                        dialog.dismissDialog()

                        if (result.isSuccess) {
                            ToastUtil.show("密码正确，已开启未成年人模式")

                            resultData.code = 1

                            // The JSON is wrapped in single quotes before being handed to the
                            // callback.
                            callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
                        } else {
                            ToastUtil.show(result.msg)

                            resultData.code = -1
                            resultData.msg = result.msg

                            callback?.invokeCallback("'${JsonParser.toJson(resultData)}'")
                        }
                    },
                    { error ->
                        Logger.error(
                            TAG,
                            "savePasswordAndOpenTeenagerMode onError",
                            error
                        )

                        // On error the dialog is closed and a toast is shown, but the callback is
                        // never invoked.
                        dialog.dismissDialog()

                        ToastUtil.show("服务器异常，开启未成年人模式失败")
                    }
                )
        }

        return JsonParser.toJson(resultData)
    }

    companion object {
        private const val TAG = "OpenTeenagerModeMethod"
    }
}
