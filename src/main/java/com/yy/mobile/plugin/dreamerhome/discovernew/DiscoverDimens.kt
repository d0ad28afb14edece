package com.yy.mobile.plugin.dreamerhome.discovernew

import android.util.TypedValue
import com.yy.mobile.config.BasicConfig

/** This many dp in pixels on the app's screen (the discover tab's grid spacing). */
internal fun Float.dp2px(): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, BasicConfig.getInstance().appContext.resources.displayMetrics)
