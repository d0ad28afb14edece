package com.yy.mobile.plugin.dreamerhome.home

import android.app.Activity
import android.content.Intent
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.dreamerhome.home.popup.LowActivityJudgeTask
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The low-activity judgement of the blue-clouds popup: no live room within the delay -> low; entering a room first -> not low. */
@RunWith(RobolectricTestRunner::class)
class LowActivityJudgeTaskTest {

    private val results = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun noLiveRoomWithinTheDelayIsLowActivity() {
        val task = LowActivityJudgeTask(30) { results.add(it) }
        task.startListener()
        task.startListener() // a second start does nothing
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(emptyList<Boolean>(), results)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(listOf(true), results)

        // the watcher is gone: a later room entry reports nothing
        Robolectric.buildActivity(Activity::class.java, Intent().putExtra("sid", 1234L)).create()
        assertEquals(listOf(true), results)
    }

    @Test
    fun enteringALiveRoomIsNotLowActivity() {
        val task = LowActivityJudgeTask(30) { results.add(it) }
        task.startListener()
        Robolectric.buildActivity(Activity::class.java).create() // not a room: no report
        assertEquals(emptyList<Boolean>(), results)
        Robolectric.buildActivity(Activity::class.java, Intent().putExtra("sid", 1234L)).create()
        assertEquals(listOf(false), results)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS) // the timeout was dropped
        assertEquals(listOf(false), results)
    }

    @Test
    fun noDelayReportsAtOnce() {
        LowActivityJudgeTask(0) { results.add(it) }.startListener()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the clock ticks between its two reads (slow on a loaded machine)
        assertEquals(listOf(true), results)
    }
}
