// Stands in for the app base API's domain provider: publicSchema() is the URI scheme the current app (mask)
// opens its own links with (ZW "zhuiwan", YOMI "yomi", any other "yymobile"), as its route handler takes them.
package com.yy.mobile.dreamer.baseapi.common

object DomainProvider {
    @JvmStatic
    fun get(): DomainProvider = this

    @JvmStatic
    fun getInstance(): DomainProvider = this

    fun publicSchema(): String = when (EnvironmentHelper.getMaskType()) {
        MaskType.ZW -> "zhuiwan"
        MaskType.YOMI -> "yomi"
        else -> "yymobile"
    }
}
