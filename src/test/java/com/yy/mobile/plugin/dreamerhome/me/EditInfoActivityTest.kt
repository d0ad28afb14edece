package com.yy.mobile.plugin.dreamerhome.me

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.ui.widget.ActionBar
import com.yy.core.user.api.UserLevel
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ServerStore
import usercache.UserInfoCacheApi

/**
 * Edit profile opened as NavigationUtils.toPersonInfoEdit opens it: it asks the user-info core for the
 * logged-in user (not from cache: the cached nick gives way to the server's) and closes from the action bar's back view.
 */
@RunWith(RobolectricTestRunner::class)
class EditInfoActivityTest {

    @Test
    fun opensForTheLoggedInUserAndClosesFromBack() {
        SvcTestHost.load()
        val core = DartsApi.getDartsNullable(UserInfoCacheApi::class.java)!!
        core.getUserInfo(10001, UserLevel.Default, false, null).subscribe()
        assertTrue(SvcTestHost.awaitMain { core.getCacheUserInfo(10001)?.nick == "test-user" })
        ServerStore.getInstance().findUser(10001).addProperty("nick", "renamed")

        val app = RuntimeEnvironment.getApplication()
        NavigationUtils.toPersonInfoEdit(app)
        val activity = Robolectric.buildActivity(EditInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        assertTrue("cached user not refreshed", SvcTestHost.awaitMain { core.getCacheUserInfo(10001)?.nick == "renamed" })
        val actionBar = activity.findViewById<ActionBar>(androidx.constraintlayout.widget.R.id.action_bar)
        assertNotNull(actionBar)
        actionBar.leftView.performClick()
        assertTrue(activity.isFinishing)
    }
}
