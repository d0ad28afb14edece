/*
 * Starts the packet activity with the HTTP test setup running and waits until its list adapter has
 * items. It then checks for exactly two entries, in newest-first order by name, and the
 * redeem-code line of the first.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.HttpTestSetup

/** My packet: the signed-in user's packets from the server, newest first; a redeem code shows as its own line. */
@RunWith(RobolectricTestRunner::class)
class MyPacketActivityTest {

    @Test
    fun listsTheUsersPacketsNewestFirst() {
        HttpTestSetup.start()
        val activity = Robolectric.buildActivity(MyPacketActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.page_list)
        // The wait's boolean result is not asserted; if nothing loaded, the count check below
        // fails instead.
        SvcTestHost.awaitMain { (list.adapter?.itemCount ?: 0) > 0 }

        assertEquals(2, list.adapter!!.itemCount)
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_name).text.toString() }
        assertEquals(listOf("游戏礼包兑换码", "排队加速卡"), names)
        assertEquals("兑换码：STANDIN-7002", list.getChildAt(0).findViewById<TextView>(R.id.tv_cdkey1).text.toString())
    }
}
