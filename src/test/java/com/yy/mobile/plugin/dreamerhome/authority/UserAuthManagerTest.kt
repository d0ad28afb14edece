/*
 * Robolectric test of terms consent: it seeds user 10001 with agreed version 2, lets
 * UserAuthManager show its dialog on a FragmentActivity, taps agree, then polls the server store.
 * Both helpers drain the main looper between checks because the work finishes asynchronously.
 */
package com.yy.mobile.plugin.dreamerhome.authority

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.dreamer.util.FlowTaskQueue
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import standin.server.ServerStore
import userauth.UserAuthManager

/** Terms consent: changed terms are shown on the current screen; agreeing records the consent on the server. */
@RunWith(RobolectricTestRunner::class)
class UserAuthManagerTest {
    private val app get() = ApiEnvironment.getInstance().appName()

    /**
     * Up to 100 rounds of idling the main looper and sleeping 50 ms, about 5 s in all; on timeout
     * it returns quietly and the assertions after it fail instead.
     */
    private fun waitFor(check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
    }

    /**
     * Null when the user has no agreedTerms object or no entry for this app; the !! throws if user
     * 10001 is missing.
     */
    private fun agreedVersion(): Int? =
        ServerStore.getInstance().findUser(10001L)!!.getAsJsonObject("agreedTerms")?.get(app)?.asInt

    @Test
    fun changedTermsAreAskedAndAgreeingRecordsConsent() {
        // the user agreed to version 2; the server's terms are version 3
        SvcTestHost.load { ServerStore.getInstance().findUser(10001L)!!.add("agreedTerms", JsonObject().apply { addProperty(app, 2) }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val manager = ServiceLocator.get(UserAuthManager::class.java)
        manager.init(activity)
        manager.showAuthority()

        var dialog: DialogFragment? = null
        // The dialog is attached later, so the lookup repeats until the fragment exists and its
        // view is built, which requireView needs.
        waitFor {
            dialog = activity.supportFragmentManager.findFragmentByTag("UserAuthorityDialogFragment") as? DialogFragment
            dialog?.view != null
        }
        val view = dialog!!.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btn_disagree).visibility)
        val agree = view.findViewById<TextView>(R.id.btn_agree)
        assertEquals("同意", agree.text.toString())

        agree.performClick()
        // Version 3 shows the consent reached the server; a null current task shows the flow queue
        // finished.
        waitFor { agreedVersion() == 3 && FlowTaskQueue.INSTANCE.current() == null }
        assertEquals(3, agreedVersion())
        assertNull(FlowTaskQueue.INSTANCE.current())
    }
}
