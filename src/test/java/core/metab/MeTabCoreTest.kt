package core.metab

import com.google.gson.JsonObject
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.pref.PreferenceUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.HttpTestSetup
import standin.server.ServerStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Me tab core: today's sign state comes from the server's sign-in records; the publish entry follows teenager mode. */
@RunWith(RobolectricTestRunner::class)
class MeTabCoreTest {

    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        HttpTestSetup.start()
    }

    @After
    fun tearDown() {
        LoginManager.login(LoginManager.TEST_USER)
    }

    @Test
    fun signStateFollowsTodaysSignIn() {
        val core = MeTabCoreImpl()
        val before = core.reqSignInfo().blockingFirst()
        assertTrue(before.isSuccess)
        assertFalse(before.data!!.todaySignIn)

        ServerStore.getInstance().insert("signIns", JsonObject().apply {
            addProperty("uid", LoginManager.getUid())
            addProperty("day", SimpleDateFormat("yyyyMMdd", Locale.US).format(Date()))
            addProperty("taskDone", true)
        })
        val after = core.reqSignInfo().blockingFirst()
        assertEquals(true, after.data?.todaySignIn)
        assertEquals(true, after.data?.todayFinishTask)
    }

    @Test
    fun publishEntryHiddenInTeenagerMode() {
        val core = MeTabCoreImpl()
        val prefs = PreferenceUtil.getPreference(LoginManager.getUid())
        prefs.putBoolean("key_teenagers_mode_is_open", false)
        assertTrue(core.showPublishEntry())
        prefs.putBoolean("key_teenagers_mode_is_open", true)
        assertFalse(core.showPublishEntry())
    }
}
