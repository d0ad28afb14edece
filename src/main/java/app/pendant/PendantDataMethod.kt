/*
 * Serves a JS-callable method named "getPendantData" in module "pendant", backed by an in-memory
 * store of PayLoadData keyed by pendant id. Other code fills the store through updatePayload and
 * empties it with clear. invoke reads "pendantId" from a JSON parameter, looks up that payload or
 * a default one, clones it, serializes it to JSON, passes it to the callback and returns it.
 */
package app.pendant

import jsapi.BindPhone
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.plugin.dreamerhome.pendant.data.PayLoadData
import com.yy.mobile.plugin.dreamerhome.pendant.method.JSResultData
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import org.json.JSONObject

class PendantDataMethod : BindPhone {
    private val tag = "GetPendantDataMethod"
    /**
     * Insertion-ordered map; a later updatePayload for the same pendantId replaces the earlier
     * entry.
     */
    private val payloads = LinkedHashMap<Long, PayLoadData>()

    fun clear() {
        LogInjectManager.info("Inject_GetPendantDataMethod", arrayOf("clear"))
        payloads.clear()
    }

    fun updatePayload(payload: PayLoadData) {
        LogInjectManager.info("Inject_GetPendantDataMethod", arrayOf("updatePayload", payload))
        payloads[payload.pendantId] = payload
    }

    override fun getMethodName(): String? {
        LogInjectManager.info("Inject_GetPendantDataMethod", arrayOf("getMethodName"))
        return PendantDataMethod.methodName
    }

    override fun getModuleName(): String? {
        LogInjectManager.info("Inject_GetPendantDataMethod", arrayOf("getModuleName"))
        return "pendant"
    }

    override fun invoke(param: String?, callback: IApiModule.Callback?): String {
        LogInjectManager.info("Inject_GetPendantDataMethod", arrayOf("invoke", param, callback))
        Logger.info(
            tag,
            "GetPendantDataMethod param:$param, callback:$callback"
        )

        // A null or empty param returns "" and never calls the callback.
        if (StringUtils2.isEmpty(param)) {
            return ""
        }

        // org.json's JSONObject constructor throws JSONException on malformed text.
        val json = JSONObject(param!!)
        // A missing "pendantId" reads as 0, so the lookup uses id 0.
        val pendantId = json.optLong("pendantId", 0)
        Logger.info(
            tag,
            "pendantId:$pendantId"
        )

        // An unknown id falls back to a new PayLoadData, so a result is always produced.
        val payLoadData: PayLoadData = payloads[pendantId] ?: PayLoadData()
        val resultData: JSResultData<PayLoadData> = JSResultData()
        val cloneData = payLoadData.clone()
        resultData.data = payLoadData.clone()
        Logger.info(
            tag,
            "data: $cloneData"
        )

        val resultJson: String? = JsonParser.toJson(resultData.data)
        Logger.info(
            tag,
            "resultJson: $resultJson"
        )
        // The JSON is wrapped in single quotes for the callback, so {"a":1} is passed as
        // '{"a":1}'.
        callback?.invokeCallback("'$resultJson'")
        return resultJson ?: ""

    }

    companion object {
        private val methodName = "getPendantData"
    }
}
