// Stands in for the web-view SDK's registry of JavaScript methods: register/registerJsMethod add a method under
// its module and method name (a later one replaces an earlier one of the same names), unregister removes it,
// and invoke is what a page's call reaches: the method's answer, or {"code":-1,...} when no method has the names.
package com.yy.common.javascript

import com.yy.common.javascript.apiModule.IApiModule
import java.util.concurrent.ConcurrentHashMap

object BindPhone {
    private val methods = ConcurrentHashMap<String, jsapi.BindPhone>()

    private fun key(module: String?, method: String?) = "$module.$method"

    @JvmStatic
    fun register(method: jsapi.BindPhone) {
        methods[key(method.getModuleName(), method.getMethodName())] = method
    }

    @JvmStatic
    fun registerJsMethod(method: jsapi.BindPhone) = register(method)

    @JvmStatic
    fun unregister(method: jsapi.BindPhone) {
        methods.remove(key(method.getModuleName(), method.getMethodName()), method)
    }

    @JvmStatic
    fun find(module: String, method: String): jsapi.BindPhone? = methods[key(module, method)]

    @JvmStatic
    fun invoke(module: String, method: String, param: String?, callback: IApiModule.Callback?): String =
        find(module, method)?.invoke(param, callback)
            ?: "{\"code\":-1,\"msg\":\"no method $module.$method\"}"
}
