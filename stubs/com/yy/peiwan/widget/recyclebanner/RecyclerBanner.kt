// Stand-in for the base UI's recycler banner view (see RecyclerViewBannerBase).
package com.yy.peiwan.widget.recyclebanner

import android.content.Context
import android.util.AttributeSet

class RecyclerBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerViewBannerBase(context, attrs)
