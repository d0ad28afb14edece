package standin.server

import com.yy.mobile.plugin.dreamerhome.me.HttpClientUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A plug-in call with its own connection to an address it names reaches the local server, not that address. */
@RunWith(RobolectricTestRunner::class)
class NamedHostTest {

    @Test
    fun ownConnectionToNamedAddressStaysLocal() {
        val server = HttpTestSetup.start()
        // the AI-avatar history query of the Me header; the stand-in has no such path: 404 -> null
        assertNull(HttpClientUtil.doGet("http://203.0.113.10:8080/history?uid=1234&sid=222&ssid=222&usage=avatar"))
        val request = server.received().last()
        assertEquals("/history", request.path)
        assertEquals("1234", request.query["uid"])
    }
}
