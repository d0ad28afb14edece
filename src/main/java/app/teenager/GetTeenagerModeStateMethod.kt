/*
 * Answers the getTeenagerModeState bridge call synchronously. It returns code 1 when the teenager
 * mode manager reports the mode as open, and code 0 otherwise.
 */
package app.teenager

import jsapi.BindPhone
import teenager.TeenagerModeManager
import com.yy.common.javascript.ResultData
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.Logger
import com.garvato.core.CoreManager

class GetTeenagerModeStateMethod : BindPhone {

    companion object {}

    override fun getMethodName(): String {
        return "getTeenagerModeState"
    }

    override fun getModuleName(): String {
        return "teenager"
    }

    override fun invoke(param: String?, callback: IApiModule.Callback?): String {
        Logger.info("GetTeenagerModeStateMethod", "invoke param: $param")
        val resultData = ResultData()
        // A missing service or a null state counts as closed, because only an exact true sets code
        // 1.
        if (CoreManager.getService(TeenagerModeManager::class.java)?.teenagerModeOpenState != true) {
            resultData.code = 0
        } else {
            resultData.code = 1
        }
        return JsonParser.toJson(resultData)
    }


}
