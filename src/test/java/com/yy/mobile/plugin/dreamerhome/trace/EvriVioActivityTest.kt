/*
 * Loads the test services, builds EvriVioActivity and waits for its RecyclerView adapter to fill,
 * then checks the item count and the tab label's text.
 */
package com.yy.mobile.plugin.dreamerhome.trace

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.trace.view.EvriVioActivity
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The channel trace screen: the "recently visited" tab lists the user's visited rooms from the server, latest first. */
@RunWith(RobolectricTestRunner::class)
class EvriVioActivityTest {

    @Test
    fun recentlyVisitedRoomsShow() {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(EvriVioActivity::class.java).setup().get()
        val list = { activity.findViewById<RecyclerView>(R.id.evriVioRv) }
        // Each poll advances the main looper by 50 ms so delayed posts run, and the list is looked
        // up again each time because it can be null at first.
        assertTrue(SvcTestHost.awaitMain {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            (list()?.adapter?.itemCount ?: 0) > 0
        })
        // The server's answer is expected to give exactly two rooms.
        assertEquals(2, list()!!.adapter!!.itemCount)
        assertEquals("最近访问", activity.getString(R.string.tabs_last_visit))
    }
}
