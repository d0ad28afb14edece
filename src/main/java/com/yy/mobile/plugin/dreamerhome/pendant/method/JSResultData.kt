package com.yy.mobile.plugin.dreamerhome.pendant.method

/**
 * Result of a pendant JS method: a code (0 = ok), a message and the data answered to the page.
 */
class JSResultData<T> {
    var code: Int = 0
    var msg: String = ""
    var data: T? = null
}
