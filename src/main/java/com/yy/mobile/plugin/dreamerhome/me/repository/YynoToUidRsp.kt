package com.yy.mobile.plugin.dreamerhome.me.repository

import androidx.annotation.Keep

/**
 * yyno 转 uid 接口返回。
 */
@Keep
data class YynoToUidRsp(
    val result: Int = -1,
    val msg: String? = null,
    val data: Long = 0L
)
