/*
 * Builds UserInfoActivity directly with extra_uid 10002 after loading the service host. It checks
 * the nick shown, the fragment in rl_container, and how the pager's adapter maps positions to
 * pages when a tab is inserted. Each test calls open, so each one starts from a freshly loaded
 * host.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.adapter.UserFragmentPagerAdapter
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The profile page (route /home/me/userinfo) opened for another user's uid (extra_uid): its card shows
 * that user as the server stand-in holds them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    private fun open(): UserInfoActivity {
        SvcTestHost.load()
        val intent = Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java)
            .putExtra("extra_uid", 10002L)
        return Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsTheUserOfExtraUid() {
        val activity = open()

        val nick = { activity.findViewById<TextView>(R.id.tv_nick)?.text?.toString() }
        assertTrue("nick not shown: ${nick()}", SvcTestHost.awaitMain { nick() == "second-user" })
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.rl_container)
        assertEquals(UserInfoFragment::class.java, fragment?.javaClass)
    }

    /** A tab inserted before the shown tab gets a page of its own; the shown page moves on with its tab. */
    @Test
    fun aTabInsertedBeforeTheShownTabGetsItsOwnPage() {
        val activity = open()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val adapter = pager.adapter as UserFragmentPagerAdapter
        // instantiateItem returns the page for a position, reusing one the adapter already holds;
        // finishUpdate commits the adapter's pending transaction so that page is attached before
        // the next call.
        val pageAt = { position: Int -> adapter.instantiateItem(pager, position).also { adapter.finishUpdate(pager) } }
        // The gift tab arrives asynchronously; waiting for a count of 1 makes sure the insert
        // below comes after it.
        assertTrue("gift tab not added", SvcTestHost.awaitMain { adapter.count == 1 })
        val giftPage = pageAt(0)

        // Inserting the about tab at index 0 moves the gift tab to index 1, so position 0 must now
        // yield a new page, not the old one.
        adapter.addTab(UserFragmentPagerAdapter.TAB_ID_ABOUT, "about", 0)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(pageAt(0) is AboutMeFragment)
        // assertSame requires the gift page instance to have moved with its tab rather than having
        // been recreated.
        assertSame(giftPage, pageAt(1))
    }
}
