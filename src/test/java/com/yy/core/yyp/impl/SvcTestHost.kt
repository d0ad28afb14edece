package com.yy.core.yyp.impl

import android.os.Looper
import com.yy.android.small.pluginbase.PluginManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.ExampleHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import standin.server.ServerStandin
import standin.server.ServerStore
import watcher.HostDebugDarts

/**
 * What the host does before protocol jobs run: context, debug tools, a fresh store, the server
 * stand-in connected to the service channel, and the ent core manager served under its key with the
 * mobile server's core created.
 */
object SvcTestHost {
    fun start(): ServerStandin {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        DartsApi.init(arrayOf(HostDebugDarts()))
        ServerStore.getInstance().reset()
        val server = ServerStandin.start()
        if (ServiceLocator.get(entcore.EntCoreManager::class.java) == null) {
            ServiceLocator.register(entcore.EntCoreManager::class.java, EntCoreManager())
        }
        // the start creates the mobile server's core (subscribes its app id), as CoreModuleManager does
        EntCoreManager.getEntCore()
        return server
    }

    /**
     * The whole start as the example host runs it on a fresh store (prepare puts the test's rows in it first): the
     * host's part, then the plug-in loaded by the plug-in manager.
     */
    fun load(prepare: () -> Unit = {}): ServerStandin {
        val server = start()
        prepare()
        ExampleHost.startHost(RuntimeEnvironment.getApplication())
        PluginManager().load("com.yy.mobile.plugin.dreamerhome.PluginEntryPoint")
        return server
    }

    /** Runs the main looper until done() holds (worker threads answer meanwhile). */
    fun awaitMain(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}
