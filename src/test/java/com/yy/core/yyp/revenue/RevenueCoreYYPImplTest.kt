/*
 * Runs the revenue core's price list, charge and order status requests on a freshly loaded host.
 * Each answer arrives as an event on the bus, and await catches it.
 */
package com.yy.core.yyp.revenue

import com.yy.core.revenue.bean.OrderStatusInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenueresult.ChargeCurrencyResult
import revenueresult.ChargeResult

/** R1-R3: raw revenue packets on the revenue app id, answered by the server stand-in from its store. */
@RunWith(RobolectricTestRunner::class)
class RevenueCoreYYPImplTest {
    private lateinit var core: RevenueCoreYYPImpl

    @Before
    fun host() {
        SvcTestHost.load()
        core = RevenueCoreYYPImpl()
    }

    /**
     * Observes before sending, so an answer that comes at once is kept. It pumps the main looper
     * for up to 10 s and returns the first event, otherwise failing with the type's name.
     */
    private fun <T : Any> await(type: Class<T>, send: () -> Unit): T {
        val events = EventBus.getDefault().observe(type).test()
        send()
        assertTrue("no ${type.simpleName}", SvcTestHost.awaitMain { events.valueCount() > 0 })
        return events.values()[0]
    }

    @Test
    fun priceListThenChargeThenOrderStatus() {
        val list = await(ChargeCurrencyResult::class.java) { core.getChargeList(10001, 1) }
        assertTrue(list.success)
        // c6 and c30 are the ids charge accepts; c999 in the second test is not listed, so that
        // charge fails.
        assertEquals(listOf("c6", "c30"), list.list.map { it.id })

        val charge = await(ChargeResult::class.java) {
            core.charge(10001, 0, 1, "wx", "app", "6", "c6", "hdid", "home", "", "", "", 0, 0)
        }
        assertTrue(charge.success)
        // The order id from the charge result is what the status query needs; status 0 and amount
        // 6 are the server's record of that order.
        val status = await(OrderStatusInfo::class.java) { core.getChargeOrderStatusRequest(10001, charge.orderInfo.orderId, 1) }
        assertEquals(0, status.status)
        assertEquals("6", status.amount)
    }

    @Test
    fun chargeForAnUnlistedPriceIsRefused() {
        val charge = await(ChargeResult::class.java) {
            core.charge(10001, 0, 1, "wx", "app", "6", "c999", "hdid", "home", "", "", "", 0, 0)
        }
        assertFalse(charge.success)
    }
}
