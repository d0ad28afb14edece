/*
 * Shows ProfilePageDialogFragment for uid 10002 in a bare FragmentActivity and waits for the title
 * built from the nick the server holds. It then taps confirm and checks that the started intent
 * targets UserInfoActivity with extra_uid 10002. Finally it checks that the dialog has removed
 * itself.
 */
package com.yy.mobile.plugin.dreamerhome.me.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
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
        SvcTestHost.load()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun open(uid: Long): ProfilePageDialogFragment {
        val dialog = ProfilePageDialogFragment.newInstance(uid)
        dialog.show(activity.supportFragmentManager, "profile")
        // Runs the show transaction at once, so requireView works on the dialog as soon as open
        // returns it.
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
        // peek waits for the intent without taking it off the queue; nextStartedActivity then
        // takes it for the checks.
        assertTrue(SvcTestHost.awaitMain { shadowOf(activity).peekNextStartedActivity() != null })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(UserInfoActivity::class.java.name, started.component!!.className)
        assertEquals(10002L, started.getLongExtra("extra_uid", 0))
        // The dialog must also leave the fragment manager after confirming, not only start the
        // page.
        assertTrue(SvcTestHost.awaitMain { !dialog.isAdded })
    }
}
