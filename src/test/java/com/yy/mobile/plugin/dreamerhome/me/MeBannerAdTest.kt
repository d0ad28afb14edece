/*
 * Hosts the Me tab fragment in a bare Robolectric activity after loading the service host, then
 * waits until the ad slot container turns visible. It then taps the close button and expects the
 * slot hidden and emptied of all child views. The wait polls on the main thread for up to 20
 * seconds because the ad arrives asynchronously.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Me tab's banner: the ad server's ad for the slot is shown; its close button hides the banner. */
@RunWith(RobolectricTestRunner::class)
class MeBannerAdTest {

    @Test
    fun slotAdIsShownAndClosed() {
        SvcTestHost.load()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000004 }
        activity.setContentView(container)
        val tab = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val slot = tab.requireView().findViewById<ViewGroup>(R.id.ad_slot_container)

        SvcTestHost.awaitMain(20000) { slot.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, slot.visibility)
        assertNotNull("no ad image in the banner", slot.findViewById<View>(R.id.ad_img))

        // Closing must remove the ad views as well as hide the slot, which the child count of zero
        // checks.
        slot.findViewById<View>(R.id.ad_close).performClick()
        assertEquals(View.GONE, slot.visibility)
        assertEquals(0, slot.childCount)
    }
}
