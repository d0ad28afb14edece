package com.yy.mobile.plugin.dreamerhome.discovernew.bean

import com.yy.mobile.util.DontProguardClass

/**
 * 发现页榜单开关配置bean
 */
@DontProguardClass
data class DiscoverRankSwitchConfigData(val week: Boolean = false,val shenhao: Boolean = false)
