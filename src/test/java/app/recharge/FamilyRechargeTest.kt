/*
 * Before each test, loads the host, starts an HTTP server and creates a fresh RevenueCoreYYPImpl.
 * The tests charge with a family id and check both the HTTP request that goes out and the order
 * status the revenue core reports back.
 */
package app.recharge

import com.yy.core.revenue.bean.OrderStatusInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.revenue.RevenueCoreYYPImpl
import com.yy.mobile.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenueresult.ChargeResult
import standin.server.HttpServerStandIn

/** A recharge for a family goes over HTTP (FamilyRechargeApi); the order it places is the revenue service's own. */
@RunWith(RobolectricTestRunner::class)
class FamilyRechargeTest {
    private lateinit var core: RevenueCoreYYPImpl
    private lateinit var http: HttpServerStandIn

    @Before
    fun host() {
        SvcTestHost.load()
        http = HttpServerStandIn.start()
        core = RevenueCoreYYPImpl()
    }

    /**
     * Subscribes to the event type before sending, so an answer posted at once is not missed. It
     * then pumps the main looper for up to 10 s and returns the first event, failing with the
     * type's name if none came.
     */
    private fun <T : Any> await(type: Class<T>, send: () -> Unit): T {
        val events = EventBus.getDefault().observe(type).test()
        send()
        assertTrue("no ${type.simpleName}", SvcTestHost.awaitMain { events.valueCount() > 0 })
        return events.values()[0]
    }

    @Test
    fun familyChargePlacesAnOrderTheChannelKnows() {
        val charge = await(ChargeResult::class.java) {
            // 77 is the family id the request must carry; price id c6 is a listed price, while
            // c999 in the second test is not.
            core.charge(10001, 0, 1, "wx", "app", "6", "c6", "hdid", "home", "", "", "", 77, 0)
        }
        assertTrue(charge.success)
        assertEquals("6", charge.orderInfo.amount)
        // last picks the charge request among all requests the server received, since loading the
        // host sends requests of its own.
        val sent = http.received().last { it.path == "/charge_currency/chargeUserFamilyAccount" } // the start's own requests go too
        // The charge amount "6" goes out as "600", a factor of 100 between the charge argument and
        // the query value.
        assertEquals("600", sent.query["amount"])
        assertEquals("77", sent.query["familyId"])

        val status = await(OrderStatusInfo::class.java) { core.getChargeOrderStatusRequest(10001, charge.orderInfo.orderId, 1) }
        assertEquals(0, status.status)
        assertEquals("6", status.amount)
    }

    @Test
    fun familyChargeForAnUnlistedPriceFails() {
        val charge = await(ChargeResult::class.java) {
            core.charge(10001, 0, 1, "wx", "app", "6", "c999", "hdid", "home", "", "", "", 77, 0)
        }
        assertFalse(charge.success)
    }
}
