package com.yy.mobile.plugin.dreamerhome.me

import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleDataList
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeBubbleListener
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeItemBubblePbService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Me-tab bubbles: the pendant list request (15907, uri 1108) goes over the service channel and the stand-in's 1109 reply reaches the listeners. */
@RunWith(RobolectricTestRunner::class)
class MeTabBubbleRequestTest {

    @Test
    fun bubbleListArrives() {
        SvcTestHost.load()
        val received = mutableListOf<MeBubbleDataList?>()
        val listener = object : MeBubbleListener {
            override fun onReceiveData(data: MeBubbleDataList?) { synchronized(received) { received.add(data) } }
            override fun onLogin() {}
            override fun onLoginOut() {}
        }
        MeItemBubblePbService.instance.setDataListener(listener)
        Thread.sleep(500) // the service subscribes its request stream on an io thread when first used
        try {
            MeItemBubblePbService.instance.reqBubble()
            assertTrue(SvcTestHost.awaitMain { synchronized(received) { received.isNotEmpty() } })
            val bubble = received[0]!!.data!!.single()
            assertEquals(100, bubble.id)
            assertEquals("新人钱包礼包", bubble.nativeContent?.text)
        } finally {
            MeItemBubblePbService.instance.removeDataListener(listener)
        }
    }
}
