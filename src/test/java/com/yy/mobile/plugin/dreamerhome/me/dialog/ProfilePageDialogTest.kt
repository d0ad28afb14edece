package com.yy.mobile.plugin.dreamerhome.me.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.ApiFactory
import app.flavor.HomeFunApi
import app.flavor.ZwFunImpl
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$PluginInitalizer$$home`
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import core.user.manage.UserCoreImpl
import usercache.UserInfoCacheApi
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.UserInfoActivity
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.HttpServerStandIn

/**
 * The profile-page dialog for a uid: it shows "@nick's profile" with the user as the server holds them
 * (through the host's user core), and confirming opens that user's profile page through the app's link
 * (<scheme>://main/personalpage/<uid>).
 */
@RunWith(RobolectricTestRunner::class)
class ProfilePageDialogTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        SvcTestHost.start()
        HttpServerStandIn.start()
        LoginManager.login(LoginManager.TEST_USER)
        SmartFlyper.get().registerFactory(ApiFactory()) // as the start does
        DartsApi.register(UserInfoCacheApi::class.java, UserCoreImpl()) // as the plug-in's Darts factory does
        DartsApi.register(HomeFunApi::class.java, ZwFunImpl())
        ARouter.getInstance().addPluginRouteMap(`ARouter$$PluginInitalizer$$home`())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun open(uid: Long): ProfilePageDialogFragment {
        val dialog = ProfilePageDialogFragment.newInstance(uid)
        dialog.show(activity.supportFragmentManager, "profile")
        activity.supportFragmentManager.executePendingTransactions()
        return dialog
    }

    private fun title(dialog: ProfilePageDialogFragment) =
        dialog.requireView().findViewById<TextView>(R.id.tv_nickname).text.toString()

    @Test
    fun showsTheUserAndConfirmOpensTheirProfile() {
        val dialog = open(10002L)
        assertTrue("title: ${title(dialog)}", SvcTestHost.awaitMain { title(dialog) == "@second-user的个人主页" })

        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        assertTrue(SvcTestHost.awaitMain { shadowOf(activity).peekNextStartedActivity() != null })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component!!.className)
        assertEquals(10002L, started.getLongExtra("extra_uid", 0))
        assertTrue(SvcTestHost.awaitMain { !dialog.isAdded })
    }
}
