/*
 * One pendant widget entry; every field has a default, so any of them may be left out when
 * constructing it.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.data

import androidx.annotation.Keep

@Keep
data class HomePendantWidgetEntity(
    var id: Int = 0,
    var title: String? = "",
    var showTabs: String? = "", // 控制在那个房间类型中展示
    var urlType:String? = "",// 图片的类型
    var url: String? = "",// webp动图地址
    var link: String? = ""// webp对应的链接值
)
