package com.yy.mobile.plugin.dreamerhome.discovernew

import com.yy.peiwan.util.DensityUtil

/** This many dp in pixels on the app's screen (the discover tab's grid spacing). */
internal fun Float.dp2px(): Float = DensityUtil.dp2px(this).toFloat()
