package com.yy.mobile.plugin.dreamerhome.me

import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore

/** The gift tab set's heart-hat switch comes from the config center (HeartHatTabConf). */
@RunWith(RobolectricTestRunner::class)
class HeartHatConfigTest {

    @After
    fun resetStore() = ServerStore.get().reset()

    @Test
    fun switchFromConfigCenterElseOff() {
        assertTrue(TabConfigSource().create().blockingFirst().enable)

        // The config says off: the tab is off.
        val row = ServerStore.get().rows("configs")[0].asJsonObject
        row.getAsJsonObject("values").addProperty("heart_hat_tab", "{\"enable\":false}")
        assertFalse(HeartHatConfigManager().getConfigData().blockingFirst().enable)

        // No such config: the default (off).
        row.addProperty("name", "OtherConf")
        assertEquals(HeartHatTab(), HeartHatConfigManager().getConfigData().blockingFirst())
    }
}
