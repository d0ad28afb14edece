/*
 * Tests the Me tab's server-backed state. HttpTestSetup.start runs before each test, the core is
 * taken from ServiceLocator by MeTabCoreKey, and ServerStore rows are added or removed between
 * requests so that each new reply reflects them. Sign state is read through blocking reqSignInfo
 * calls, family state through the view model's LiveData, and the publish entry from a per-user
 * preference.
 */
package core.metab

import com.google.gson.JsonObject
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.MeTabDataViewModel
import com.yy.mobile.util.pref.PreferenceUtil
import metab.MeTabCoreKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.ServiceLocator
import standin.server.HttpTestSetup
import standin.server.ServerStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Me tab core: today's sign state and the family state come from the server's records; the publish entry follows teenager mode. */
@RunWith(RobolectricTestRunner::class)
class MeTabCoreTest {

    @Before
    fun setUp() {
        HttpTestSetup.start()
    }

    @Test
    fun signStateFollowsTodaysSignIn() {
        val core = ServiceLocator.get(MeTabCoreKey::class.java)
        val before = core.reqSignInfo().blockingFirst()
        assertTrue(before.isSuccess)
        assertFalse(before.data!!.todaySignIn)

        // A row for the signed-in user dated today in yyyyMMdd turns todaySignIn on, and taskDone
        // true gives todayFinishTask. Locale.US keeps the date digits ASCII whatever the default
        // locale is.
        ServerStore.getInstance().insert("signIns", JsonObject().apply {
            addProperty("uid", LoginManager.getUid())
            addProperty("day", SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()))
            addProperty("taskDone", true)
        })
        val after = core.reqSignInfo().blockingFirst()
        assertEquals(true, after.data?.todaySignIn)
        assertEquals(true, after.data?.todayFinishTask)
    }

    /** The Me tab's family state (MeTabDataViewModel over UserSignHttp) is on when the server has the user signed to a family or in a sign-type role. */
    @Test
    fun familyStateFollowsTheServersContractAndRole() {
        System.setProperty("zwswitch.isFamilyEntranceEnable", "true") // the host's switch config
        try {
            val viewModel = MeTabDataViewModel(RuntimeEnvironment.getApplication())
            val states = mutableListOf<Pair<Boolean, Boolean>>()
            // observeForever keeps every pair the LiveData emits; assertState then waits for the
            // last pair to be true with the expected signed value.
            viewModel.getFamilySquareState().observeForever { states.add(it) }
            fun assertState(signed: Boolean) {
                viewModel.reqFamilySquareEntrance()
                assertTrue("family state not $signed", SvcTestHost.awaitMain { states.lastOrNull() == Pair(true, signed) })
            }
            val store = ServerStore.getInstance()
            assertState(false)
            store.insert("familyContracts", JsonObject().apply { addProperty("uid", 10001) })
            assertState(true)
            // The contract row is removed in place, which returns the state to unsigned before the
            // role path is checked, so the final true comes from the role row alone.
            store.rows("familyContracts").removeAll { it.asJsonObject["uid"].asLong == 10001L }
            assertState(false)
            store.insert("familyRoles", JsonObject().apply { addProperty("uid", 10001); addProperty("role", 1) })
            assertState(true)
        } finally {
            // Cleared in finally so the switch does not stay set for other tests in the same JVM.
            System.clearProperty("zwswitch.isFamilyEntranceEnable")
        }
    }

    @Test
    fun publishEntryHiddenInTeenagerMode() {
        val core = ServiceLocator.get(MeTabCoreKey::class.java)
        // Preferences are per uid, so the flag is written for the signed-in user whose value the
        // core reads.
        val prefs = PreferenceUtil.getPreference(LoginManager.getUid())
        prefs.putBoolean("key_teenagers_mode_is_open", false)
        assertTrue(core.showPublishEntry())
        prefs.putBoolean("key_teenagers_mode_is_open", true)
        assertFalse(core.showPublishEntry())
    }
}
