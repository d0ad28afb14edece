package com.yy.core.yyp.impl

import android.os.Looper
import com.yy.mobile.plugin.dreamerhome.ExampleHost
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.ServerStandin
import standin.server.ServerStore

/** The tests' start: the example host's start on a fresh server store, then the plug-in loaded. */
object SvcTestHost {
    /**
     * The whole start as the example host runs it on a fresh store (prepare puts the test's rows in it first): the
     * host's part, then the plug-in loaded by the plug-in manager.
     */
    fun load(prepare: () -> Unit = {}): ServerStandin {
        ServerStore.getInstance().reset()
        prepare()
        ExampleHost.startHost(RuntimeEnvironment.getApplication())
        ExampleHost.loadPlugin()
        return ServerStandin.get()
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
