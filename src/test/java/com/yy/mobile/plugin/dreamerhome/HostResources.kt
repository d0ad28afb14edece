package com.yy.mobile.plugin.dreamerhome

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The host's part: the plug-in runs with the host app's resources (package 0x40), which hold what it reads by
 * number: the discover page's divider (drawable 0x40060095, DiscoverFragmentV2) and the gift card's "not collected"
 * colour (0x4004001a, GiftDetailAdapter). Used by the example host and the tests that open those screens.
 */
@Implements(Resources::class)
class HostResources : ShadowResources() {
    @RealObject
    lateinit var real: Resources

    @Implementation
    fun getDrawable(id: Int): Drawable =
        if (id == DIVIDER) ColorDrawable(Color.LTGRAY) else reflector(Real::class.java, real).getDrawable(id)

    @Implementation
    fun getColor(id: Int, theme: Resources.Theme?): Int =
        if (id == NOT_COLLECTED) Color.GRAY else reflector(Real::class.java, real).getColor(id, theme)

    @ForType(Resources::class)
    interface Real {
        @Direct
        fun getDrawable(id: Int): Drawable

        @Direct
        fun getColor(id: Int, theme: Resources.Theme?): Int
    }

    companion object {
        const val DIVIDER = 0x40060095
        const val NOT_COLLECTED = 0x4004001a
    }
}
