// Stand-in for the web view's JS UI method "user info edited": a page (e.g. the voice-intro upload page)
// reports an edit {type, status, resultCode}; the method posts it as UserInfoEditEvent on the EventBus.
package com.yy.dreamer.webview.jsapimodule.uimethods

import com.yy.mobile.EventBus
import org.json.JSONObject

class UserInfoUiMethod {
    /** type: which field (2/3 = voice intro), status: 1 = done, resultCode: -1 = failed. */
    data class UserInfoEditEvent(val type: Int, val status: Int, val resultCode: Int)

    fun invoke(params: String?): String {
        val json = JSONObject(params ?: "{}")
        EventBus.getDefault().post(
            UserInfoEditEvent(json.optInt("type"), json.optInt("status"), json.optInt("resultCode", -1))
        )
        return "{\"result\":0}"
    }
}
