package app.teenager

import android.app.Activity
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.config.BasicConfig
import com.yy.peiwan.util.GlobleActivityManager
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import teenager.TeenagerModeStandIn

/** A page turns teenager mode on and off with the password and reads its state, through the registered JS methods. */
@RunWith(RobolectricTestRunner::class)
class TeenagerJsMethodsTest {

    @After
    fun reset() = TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)

    private fun call(method: String, param: String?, answers: MutableList<String>): Int {
        val now = BindPhone.invoke("teenager", method, param, object : IApiModule.Callback {
            override fun invokeCallback(result: String) { answers.add(result) }
        })
        return JSONObject(now).getInt("code")
    }

    private fun lastCode(answers: List<String>, count: Int): Int {
        val end = System.currentTimeMillis() + 5000
        while (answers.size < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return JSONObject(answers.last().trim('\'')).getInt("code")
    }

    @Test
    fun openThenStateThenCloseWithPassword() {
        val app = RuntimeEnvironment.getApplication()
        BasicConfig.getInstance().setAppContext(app)
        GlobleActivityManager.register(app)
        Robolectric.buildActivity(Activity::class.java).setup()
        listOf(OpenTeenagerModeMethod(), CloseTeenagerModeMethod(), ForgetTeenagerPasswordMethod(), GetTeenagerModeStateMethod())
            .forEach { BindPhone.registerJsMethod(it) }
        val answers = mutableListOf<String>()

        assertEquals(0, call("getTeenagerModeState", null, answers))
        assertEquals(0, call("openTeenagerMode", "{\"password\":\"1234\"}", answers))
        assertEquals(1, lastCode(answers, 1))
        assertEquals(1, call("getTeenagerModeState", null, answers))

        call("closeTeenagerMode", "{\"password\":\"9999\"}", answers)
        assertEquals(-1, lastCode(answers, 2))
        call("closeTeenagerMode", "{\"password\":\"1234\"}", answers)
        assertEquals(1, lastCode(answers, 3))
        assertEquals(0, call("getTeenagerModeState", null, answers))
    }
}
