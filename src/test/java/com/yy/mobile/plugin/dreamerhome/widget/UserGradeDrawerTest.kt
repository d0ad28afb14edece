package com.yy.mobile.plugin.dreamerhome.widget

import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The user level badge as the About-me page asks for it: getGradeBitmap(exp, lineFeed). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserGradeDrawerTest {
    @Before
    fun host() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun higherLevelsDrawMoreIcons() {
        // level L starts at exp L(L-1)/4
        assertEquals(1, UserGradeDrawer.convertExpToLevel(0))
        assertEquals(4, UserGradeDrawer.convertExpToLevel(3))
        assertEquals(23, UserGradeDrawer.convertExpToLevel(23 * 22 / 4 + 1))

        val drawer = UserGradeDrawer()
        val one = drawer.getGradeBitmap(0, true)
        val oneWidth = one.width
        // the same level again: the cached bitmap
        assertSame(one, drawer.getGradeBitmap(0, true))
        // level 23 = one shield, one diamond, three leaves: three icon columns instead of one
        val many = drawer.getGradeBitmap(23 * 22 / 4 + 1, true)
        assertTrue("level 23 badge (${many.width}px) wider than level 1 ($oneWidth px)", many.width > oneWidth)
    }
}
