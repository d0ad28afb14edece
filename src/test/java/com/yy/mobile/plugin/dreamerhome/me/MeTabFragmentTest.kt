/*
 * Adds the Me tab through its ChannelNavigator interface, attaches a recording child fragment,
 * registers a bubble listener, then hides and shows the tab. The child must see exactly hidden and
 * then shown, proving the tab forwards hidden changes to its children. The show must also trigger
 * a bubble request whose reply carries one bubble with id 100. The listener is removed in finally
 * because the bubble service is a shared instance.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.me.bean.MeBubbleDataList
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeBubbleListener
import com.yy.mobile.plugin.dreamerhome.me.bubble.MeItemBubblePbService
import navigation.ChannelNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Me tab as the host shows it: the tab hands over its fragment; showing it again tells its children and asks for bubbles. */
@RunWith(RobolectricTestRunner::class)
class MeTabFragmentTest {

    /**
     * Records every hidden flag it receives, in order, so the test can compare against the exact
     * sequence.
     */
    class Child : Fragment() {
        val hiddenStates = mutableListOf<Boolean>()
        override fun onHiddenChanged(hidden: Boolean) {
            hiddenStates.add(hidden)
        }
    }

    @Test
    fun tabShownAgainForwardsStateAndAsksForBubbles() {
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 0x7e000001 }
        activity.setContentView(container)

        val tab: ChannelNavigator = MeTabFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, tab.getFragment()).commitNow()
        val fragment = tab.getFragment() as MeTabFragment
        assertNotNull(fragment.view)
        val child = Child()
        // The child is added without a container, so it has no view; only its hidden callbacks
        // matter.
        fragment.childFragmentManager.beginTransaction().add(child, "child").commitNow()

        val bubbles = mutableListOf<MeBubbleDataList?>()
        val listener = object : MeBubbleListener {
            override fun onReceiveData(data: MeBubbleDataList?) { synchronized(bubbles) { bubbles.add(data) } }
            override fun onLogin() {}
            override fun onLoginOut() {}
        }
        MeItemBubblePbService.instance.setDataListener(listener)
        Thread.sleep(500) // the service subscribes its request stream on an io thread when first used
        try {
            // commitNow runs each transaction at once, so the hide and show callbacks happen in
            // that order before the assertion.
            activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
            activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
            assertEquals(listOf(true, false), child.hiddenStates)
            assertTrue(SvcTestHost.awaitMain { synchronized(bubbles) { bubbles.isNotEmpty() } })
            assertEquals(100, bubbles[0]!!.data!!.single().id)
        } finally {
            MeItemBubblePbService.instance.removeDataListener(listener)
        }
    }
}
