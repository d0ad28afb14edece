package plugin.dreamerlive

import app.api.DreamerLiveCoreDelegate
import com.yy.core.yyp.impl.SvcTestHost
import livecore.PluginDreamerMelveTecCoreKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/** The live plug-in's "active" notice reaches each listener added to the delegate, and no removed one. */
@RunWith(RobolectricTestRunner::class)
class LiveActivationTest {

    @Test
    fun notifierTellsListeners() {
        SvcTestHost.load()
        val delegate = ServiceLocator.get(DreamerLiveCoreDelegate::class.java)
        val heard = mutableListOf<String>()
        val a = object : DreamerLiveCoreDelegate.ActiveListener { override fun onActive() { heard.add("a") } }
        val b = object : DreamerLiveCoreDelegate.ActiveListener { override fun onActive() { heard.add("b") } }
        delegate.addActiveListener(a)
        delegate.addActiveListener(b)
        delegate.removeActiveListener(a)
        try {
            // the live plug-in reports through the key the plug-in serves
            ServiceLocator.get(PluginDreamerMelveTecCoreKey::class.java).notifyActive()
            assertEquals(listOf("b"), heard)
        } finally {
            delegate.removeActiveListener(b)
        }
    }
}
