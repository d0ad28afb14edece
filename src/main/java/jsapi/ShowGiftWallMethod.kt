/*
 * Serves the "showGiftWall" call of the "ui" JavaScript module. It reads an optional JSON string
 * holding uid and type, then takes the top activity and, if that is a FragmentActivity, opens the
 * gift wall dialog on its fragment manager. The reply is a ResultData with code 0, an empty msg
 * and "{}" data, whether the dialog opened, no activity was found or parsing failed. That JSON is
 * passed to the callback, if one is given, and is also returned.
 */
package jsapi

import androidx.fragment.app.FragmentActivity

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.ResultData
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftWallDialog
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.util.GlobleActivityManager

import org.json.JSONObject

class ShowGiftWallMethod : BindPhone {

    private val TAG = "ShowGiftWallMethod"

    override fun getMethodName(): String {
        LogInjectManager.info("Inject_ShowGiftWallMethod", arrayOf<Any?>("getMethodName"))
        return "showGiftWall"
    }

    override fun getModuleName(): String {
        LogInjectManager.info("Inject_ShowGiftWallMethod", arrayOf<Any?>("getModuleName"))
        return "ui"
    }

    override fun invoke(params: String?, callback: IApiModule.Callback?): String {
        LogInjectManager.info("Inject_ShowGiftWallMethod", arrayOf<Any?>("invoke", params, callback))
        Logger.info(TAG, "invoke showGiftWall , param = $params")
        val data = ResultData()
        data.code = 0
        data.msg = ""
        data.data = "{}"
        try {
            // Null params give uid 0 and type 1. A JSON object missing either key makes org.json
            // throw, which the catch logs, so no dialog is shown.
            val jsonObject = if (params != null) JSONObject(params) else null
            val uid = jsonObject?.getLong("uid") ?: 0L
            val type = jsonObject?.getInt("type") ?: 1
            Logger.info(TAG, "解析出来的参数 uid=$uid, type=$type")
            GlobleActivityManager.lifeCallback.getTopActivity()?.apply {
                if (this is FragmentActivity) {
                    GiftWallDialog.showGiftWallDialog(supportFragmentManager, uid, type)
                } else {
                    Logger.warn(TAG, "[showGiftWall] activity is not FragmentActivity")
                }
            } ?: Logger.warn(TAG, "[showGiftWall] activity = null")
        } catch (e: Exception) {
            Logger.error(TAG, "[showGiftWall]error:", e)
        }
        // The callback gets the JSON wrapped in single quotes, while the return value is the bare
        // JSON.
        callback?.invokeCallback("'${JsonParser.toJson(data)}'")
        return JsonParser.toJson(data)
    }
}
