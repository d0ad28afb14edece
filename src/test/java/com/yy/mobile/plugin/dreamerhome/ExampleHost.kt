package com.yy.mobile.plugin.dreamerhome

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.small.pluginbase.PluginManager
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.config.BasicConfig
import com.yy.peiwan.util.GlobleActivityManager
import darts.MeDartsConfig
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import popupwindow.GlobalPopupWindowCoreKey
import service.ServiceLocator
import standin.server.HttpServerStandIn
import standin.server.ServerStandin
import watcher.HostDebugDarts
import java.io.File

/**
 * The example host: does what the host app does before it loads the plug-in, loads it through a
 * plain plug-in manager (which calls PluginEntryPoint.INSTANCE.initialize(manager)), then opens the
 * screen named by -Dopen (an ARouter path such as /home/setting, with the route's arguments as a query,
 * e.g. /home/me/userinfo?extra_uid=10002, or an activity class name), prints the texts a user sees
 * and saves a PNG of it (-DexampleHost.dir, default <tmp>/example-host).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HostResources::class]) // the host app's resources the plug-in reads by number
class ExampleHost {

    @Test
    fun startAndOpen() {
        val app = RuntimeEnvironment.getApplication()
        startHost(app)
        assertTrue(loadPlugin().isLoaded(ENTRY))

        val target = System.getProperty("open")?.takeIf { it.isNotBlank() } ?: "/home/setting"
        val activity = open(app, target)
        ShadowLooper.idleMainLooper()
        val texts = visibleTexts(activity.window.decorView)
        println("== $target -> ${activity.javaClass.name}")
        texts.forEach { println("  $it") }
        println("== PNG: ${savePng(activity, target)}")
        assertTrue("$target shows no text", texts.isNotEmpty())
    }

    companion object {
        const val ENTRY = "com.yy.mobile.plugin.dreamerhome.PluginEntryPoint"

        /** The host loads the plug-in, then asks its global popup service to listen for the server's popups and toasts. */
        fun loadPlugin(): PluginManager = PluginManager().also {
            it.load(ENTRY)
            DartsApi.getDartsNullable(GlobalPopupWindowCoreKey::class.java)?.registerGlobalUniCast()
        }

        /** The host's part before loading a plug-in: context, activity tracking, signed-in user, configs (the tests' start too). */
        fun startHost(app: Application) {
            BasicConfig.getInstance().setAppContext(app)
            GlobleActivityManager.register(app)
            if (BasicConfig.getInstance().isDebuggable) DartsApi.init(arrayOf(HostDebugDarts()))
            ServerStandin.start()
            HttpServerStandIn.start()
            LoginManager.login(LoginManager.TEST_USER)
            ServiceLocator.register(MeDartsConfig::class.java, object : MeDartsConfig {
                override fun showFollowCount() = true
            })
        }
    }

    /** target: an ARouter path, with the route's arguments as a query (numbers go as longs), or an activity class */
    private fun open(app: Application, target: String): Activity {
        val intent: Intent = if (target.startsWith("/")) {
            val postcard = ARouter.getInstance().build(target.substringBefore('?'))
            target.substringAfter('?', "").split('&').filter { '=' in it }.forEach {
                val (key, value) = it.split('=', limit = 2)
                value.toLongOrNull()?.let { number -> postcard.withLong(key, number) } ?: postcard.withString(key, value)
            }
            postcard.navigation(app)
            shadowOf(app).nextStartedActivity ?: error("no screen is routed at $target")
        } else {
            Intent(app, Class.forName(target))
        }
        val component = intent.component ?: error("$target is not this plug-in's: handed to the host as ${intent.data}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(component.className) as Class<out Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The texts a user sees: shown, with an area on the screen (a view that gets no room draws nothing). */
    private fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = (view as? TextView)?.takeIf { it.getGlobalVisibleRect(Rect()) }
            ?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { visibleTexts(g.getChildAt(it)) } }
        return listOfNotNull(own) + children.orEmpty()
    }

    private fun savePng(activity: Activity, target: String): File {
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("exampleHost.dir") ?: File(System.getProperty("java.io.tmpdir"), "example-host").path)
        dir.mkdirs()
        val file = File(dir, target.trim('/').replace(Regex("[^A-Za-z0-9.]+"), "_").ifEmpty { "screen" } + ".png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
