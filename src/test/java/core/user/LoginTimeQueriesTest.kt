package core.user

import com.google.gson.JsonObject
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import loginevent.NewPcUserEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profilewrap.ProfileCoreWrapApi
import standin.server.ServerStore
import statistic.StatisticRecorder

/**
 * The profile core on login, from the start: a login makes the profile core report the login
 * (6188 201/202, a row in the store's "loginReports"), ask whether the user is a new PC user (192/193,
 * users[].pcNewUser), which the profile wrapper then answers and a NewPcUserEvent tells, and ask for the
 * unread-moment red dot (758/759: a followed user's moment newer than users[].squareReadTime shows it, 11506/0002).
 */
@RunWith(RobolectricTestRunner::class)
class LoginTimeQueriesTest {

    private fun moment(uid: Long, time: Long) = JsonObject().apply {
        addProperty("uid", uid)
        addProperty("time", time)
        addProperty("text", "new moment")
    }

    private fun redDots() = StatisticRecorder.INSTANCE.events.count { it.eventId == "11506" && it.label == "0002" }

    /** Logs in again (the profile core runs its login batch once per login) and waits for the login report. */
    private fun relogin() {
        val store = ServerStore.getInstance()
        LoginManager.logout()
        val reports = store.rows("loginReports").size()
        LoginManager.login(LoginManager.TEST_USER)
        assertTrue(SvcTestHost.awaitMain { store.rows("loginReports").size() > reports })
    }

    @Test
    fun loginIsReportedAndNewPcUserFlagAndRedDotAnswered() {
        SvcTestHost.load()
        val store = ServerStore.getInstance()
        store.findUser(LoginManager.TEST_USER.uid).addProperty("pcNewUser", true)
        store.insert("moments", moment(10002, System.currentTimeMillis())) // 10001 follows 10002
        val events = mutableListOf<Boolean>()
        val sub = EventBus.getDefault().observe(NewPcUserEvent::class.java).subscribe { events.add(it.isNewPcUser) }
        try {
            val dots = redDots()
            relogin()

            // The first login's answer may already be in events; the relogin's answer sets the flag again.
            val wrapper = DartsApi.getDartsNullable(ProfileCoreWrapApi::class.java)!!
            assertTrue(SvcTestHost.awaitMain { true in events && redDots() > dots && wrapper.isNewPcUser() })
            val report = store.rows("loginReports").last().asJsonObject
            assertEquals(LoginManager.TEST_USER.uid, report["uid"].asLong)
            assertTrue(wrapper.isNewPcUser())
        } finally {
            sub.dispose()
        }
    }

    @Test
    fun readOrUnfollowedMomentsShowNoRedDot() {
        SvcTestHost.load()
        val store = ServerStore.getInstance()
        val now = System.currentTimeMillis()
        store.insert("moments", moment(10002, now - 1000))
        store.insert("moments", moment(10009, now)) // not followed
        store.findUser(LoginManager.TEST_USER.uid).addProperty("squareReadTime", now - 1000)
        val dots = redDots()
        relogin()
        SvcTestHost.awaitMain(1000) { false }
        assertEquals(dots, redDots())
    }
}
