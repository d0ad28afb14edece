package app.pendant

import com.yy.common.javascript.BindPhone
import com.yy.common.javascript.apiModule.IApiModule
import com.yy.mobile.plugin.dreamerhome.pendant.data.PayLoadData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A pendant page asks "pendant.getPendantData" for its pendant's payload; an unknown pendant gets an empty one. */
@RunWith(RobolectricTestRunner::class)
class PendantDataMethodTest {

    @Test
    fun answersStoredPayloadPerPendant() {
        val method = PendantDataMethod()
        BindPhone.register(method)
        method.updatePayload(PayLoadData(7L, "{\"score\":3}", 10001L))
        val answers = mutableListOf<String>()
        val cb = object : IApiModule.Callback { override fun invokeCallback(result: String) { answers.add(result) } }

        val now = JSONObject(BindPhone.invoke("pendant", "getPendantData", "{\"pendantId\":7}", cb))
        assertEquals("{\"score\":3}", now.getString("payload"))
        assertEquals(10001L, now.getLong("uid"))
        assertEquals("'${now}'".length, answers.single().length)

        val unknown = JSONObject(BindPhone.invoke("pendant", "getPendantData", "{\"pendantId\":8}", cb))
        assertEquals(0L, unknown.getLong("pendantId"))
        assertEquals("", BindPhone.invoke("pendant", "getPendantData", "", cb))
    }
}
