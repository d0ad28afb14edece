// Stands in for the web-view SDK's JavaScript method: one method (module name + method name) that a web page
// calls with a JSON parameter; it answers at once with a JSON string and may answer later through the callback.
package jsapi

import com.yy.common.javascript.apiModule.IApiModule

interface BindPhone {
    fun getModuleName(): String?
    fun getMethodName(): String?
    fun invoke(param: String?, callback: IApiModule.Callback?): String
}
