// Stand-in for the app's user store state: the signed-in user's uid and YY number (those of the
// sign-in stand-in, LoginManager, unless set here), and the extra headers the app adds to every
// protocol request.
package com.yy.mobile.dreamer.baseapi.model.store

import com.yy.mobile.bizmodel.login.LoginManager

open class UserState(
    @JvmField var uid: Long = 0,
    @JvmField var yyNo: Long = 0,
    @JvmField var extraHeaders: MutableMap<Any, Any> = LinkedHashMap()
) {
    fun uid(): Long = if (uid != 0L) uid else LoginManager.getUid()
    fun yyNo(): Long = if (yyNo != 0L) yyNo else LoginManager.getYyuid()
    fun getExtraHeaders(): Map<Any, Any> = extraHeaders
}
