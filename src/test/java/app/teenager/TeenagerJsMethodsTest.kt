/*
 * Calls the teenager JS methods through BindPhone and reads two kinds of answer. call returns the
 * code of the synchronous reply, and lastCode waits for the n-th callback and returns its code.
 * Open and close report their outcome later through the callback, while the state query answers at
 * once.
 */
package app.teenager

import android.app.Activity
import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.core.yyp.impl.SvcTestHost
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import teenager.TeenagerModeStandIn

/** A page turns teenager mode on and off with the password and reads its state, through the JS methods the start registers. */
@RunWith(RobolectricTestRunner::class)
class TeenagerJsMethodsTest {

    /**
     * Switches the mode off after every test, so a run that stops midway cannot leave it on for
     * the next test.
     */
    @After
    fun reset() = TeenagerModeStandIn.INSTANCE.setTeenagerModeOpenState(false)

    private fun call(method: String, param: String?, answers: MutableList<String>): Int {
        val now = BindPhone.invoke("teenager", method, param, object : IApiModule.Callback {
            override fun invokeCallback(result: String) { answers.add(result) }
        })
        return JSONObject(now).getInt("code")
    }

    /**
     * Pumps the main looper until count callbacks have arrived or 5 s pass, then reads the latest
     * one with its single quotes trimmed. If no callback ever came, last() throws.
     */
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
        // the start registers the methods (PluginEntryPoint -> FlavorFuncApi.initJsMethod)
        SvcTestHost.load()
        Robolectric.buildActivity(Activity::class.java).setup()
        val answers = mutableListOf<String>()

        assertEquals(0, call("getTeenagerModeState", null, answers))
        call("openTeenagerMode", "{\"password\":\"\"}", answers)
        // An empty password is refused with -1, and the state stays 0.
        assertEquals(-1, lastCode(answers, 1))
        assertEquals(0, call("getTeenagerModeState", null, answers))
        assertEquals(0, call("openTeenagerMode", "{\"password\":\"1234\"}", answers))
        // With 1234 the synchronous reply is 0 while the callback reports 1. The same password
        // later closes the mode, and a wrong one (9999) gets -1 with the mode still on.
        assertEquals(1, lastCode(answers, 2))
        assertEquals(1, call("getTeenagerModeState", null, answers))

        call("closeTeenagerMode", "{\"password\":\"9999\"}", answers)
        assertEquals(-1, lastCode(answers, 3))
        assertEquals(1, call("getTeenagerModeState", null, answers))
        call("closeTeenagerMode", "{\"password\":\"1234\"}", answers)
        assertEquals(1, lastCode(answers, 4))
        assertEquals(0, call("getTeenagerModeState", null, answers))
    }
}
