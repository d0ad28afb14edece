// Stand-in for the ad SDK's native ad: its creative (pattern, image, icon, title) and the calls that show it
// in a host view (bind), close it and free it.
package com.yy.dreamer.adapi

import android.view.View
import android.view.ViewGroup
import adcallback.AdListener

interface NativeAd {
    val pattern: String?
    val imgUrl: String?
    val iconUrl: String?
    val title: String?

    /** adds [adView] to [container]; a tap on one of [clickViews] counts as a click of the ad */
    fun bind(container: ViewGroup, adView: View, layoutParams: ViewGroup.LayoutParams, clickViews: List<View>, listener: AdListener)

    /** the user closed the ad */
    fun close()

    /** frees the ad: removed from its container, no more callbacks */
    fun destroy()
}
