// Stand-in for the base SDK's Kotlin log shorthands: each writes one line through Logger at its level.
package com.yy.mobile.util.log

fun logd(tag: String, msg: String) = Logger.d(tag, msg)

fun logi(tag: String, msg: String) = Logger.i(tag, msg)

fun loge(tag: String, msg: String) = Logger.e(tag, msg)
