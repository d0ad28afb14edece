/*
 * Tests that NavHandlerBase sends a uri to the route list it was given. setUp registers
 * MainApiList on an anonymous handler. Each test builds an INavParam around a fresh Activity and
 * the parsed uri, then passes both to handleUri. A matched home route posts a TabChangeEvent on
 * the EventBus, and an unmatched uri throws.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import android.app.Activity
import android.net.Uri
import com.yy.mobile.EventBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.utils.rest.apilist.MainApiList
import com.yy.mobile.plugin.dreamerhome.utils.rest.base.RestAPINotSupportException
import com.yy.mobile.ui.utils.rest.base.INavParam
import event.TabChangeEvent
import nav.handler.NavHandlerBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The URI dispatcher base: a registered route list's uri runs its route; an unknown uri takes the not-supported path. */
@RunWith(RobolectricTestRunner::class)
class RouteDispatchTest {
    private val handler = object : NavHandlerBase() {}

    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        // The route list is added before each test, so every test starts with the main routes
        // registered on this handler.
        handler.addRestApi(MainApiList())
    }

    private fun param(uri: String) = INavParam().apply {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        this.uri = Uri.parse(uri)
    }

    @Test
    fun homeTabRoutePostsTheTabChangeWithTypeAndSubTab() {
        val events = EventBus.getDefault().observe(TabChangeEvent::class.java).test()
        // Traced: after main/home the path segments are 2 and 5, and the event carries tab 0, type
        // 2 and id 5, as the assertions below expect.
        val p = param("yymobile://main/home/2/5")
        handler.handleUri(p.uri, p)
        // Drains the main looper so a post made through the main thread reaches the observer
        // before it is read; single() also fails if more than one event arrived.
        ShadowLooper.idleMainLooper()
        val event = events.values().single()
        assertEquals(0, event.tab)
        assertEquals(2, event.type)
        assertEquals(5, event.id)
    }

    @Test(expected = RestAPINotSupportException::class)
    fun unknownUriIsNotSupported() {
        val p = param("yymobile://nosuch/route")
        handler.handleUri(p.uri, p)
    }
}
