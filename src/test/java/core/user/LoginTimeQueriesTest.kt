package core.user

import app.api.ApiFactory
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`dreamerhome$$$DartsFactory$$$proxy`
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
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

/**
 * Jobs 27, 28 and 30 (profile core on login): a login makes the profile core report the login
 * (6188 201/202, a row in the store's "loginReports") and ask whether the user is a new PC user
 * (192/193, users[].pcNewUser), which the profile wrapper then answers and a NewPcUserEvent tells.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTimeQueriesTest {

    @Test
    fun loginIsReportedAndNewPcUserFlagAnswered() {
        SvcTestHost.start()
        val store = ServerStore.getInstance()
        store.findUser(LoginManager.TEST_USER.uid).addProperty("pcNewUser", true)
        LoginManager.logout() // the profile core runs its login batch once per login
        SmartFlyper.get().registerFactory(ApiFactory())
        DartsApi.init(arrayOf(`dreamerhome$$$DartsFactory$$$proxy`()))
        val events = mutableListOf<Boolean>()
        val sub = EventBus.getDefault().observe(NewPcUserEvent::class.java).subscribe { events.add(it.isNewPcUser) }
        try {
            LoginManager.login(LoginManager.TEST_USER)

            assertTrue(SvcTestHost.awaitMain {
                events.isNotEmpty() && store.rows("loginReports").size() > 0
            })
            val report = store.rows("loginReports")[0].asJsonObject
            assertEquals(LoginManager.TEST_USER.uid, report["uid"].asLong)
            assertEquals(listOf(true), events)
            assertTrue(DartsApi.getDartsNullable(ProfileCoreWrapApi::class.java)!!.isNewPcUser())
        } finally {
            sub.dispose()
        }
    }
}
