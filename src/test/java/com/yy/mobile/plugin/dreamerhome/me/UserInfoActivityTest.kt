package com.yy.mobile.plugin.dreamerhome.me

import android.content.Intent
import android.widget.TextView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The profile page (route /home/me/userinfo) opened for another user's uid (extra_uid): its card shows
 * that user as the server stand-in holds them.
 */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    @Test
    fun showsTheUserOfExtraUid() {
        SvcTestHost.load()
        val intent = Intent(RuntimeEnvironment.getApplication(), UserInfoActivity::class.java)
            .putExtra("extra_uid", 10002L)
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()

        val nick = { activity.findViewById<TextView>(R.id.tv_nick)?.text?.toString() }
        assertTrue("nick not shown: ${nick()}", SvcTestHost.awaitMain { nick() == "second-user" })
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.rl_container)
        assertEquals(UserInfoFragment::class.java, fragment?.javaClass)
    }
}
