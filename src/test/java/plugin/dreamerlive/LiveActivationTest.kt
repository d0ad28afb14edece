package plugin.dreamerlive

import app.api.DreamerLiveCoreDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import plugin.dreamerlive.delegate.LiveCoreActiveNotifier
import plugin.dreamerlive.delegate.PluginDreamerMelveTecCoreDelegateImpl
import service.ServiceLocator

/** The live plug-in's "active" notice reaches each listener added to the delegate, and no removed one. */
@RunWith(RobolectricTestRunner::class)
class LiveActivationTest {

    @After
    fun reset() = ServiceLocator.register(DreamerLiveCoreDelegate::class.java, null)

    @Test
    fun notifierTellsListeners() {
        val delegate = PluginDreamerMelveTecCoreDelegateImpl()
        ServiceLocator.register(DreamerLiveCoreDelegate::class.java, delegate)
        val heard = mutableListOf<String>()
        val a = object : DreamerLiveCoreDelegate.ActiveListener { override fun onActive() { heard.add("a") } }
        val b = object : DreamerLiveCoreDelegate.ActiveListener { override fun onActive() { heard.add("b") } }
        delegate.addActiveListener(a)
        delegate.addActiveListener(b)
        delegate.removeActiveListener(a)
        LiveCoreActiveNotifier().notifyActive()
        assertEquals(listOf("b"), heard)
    }
}
