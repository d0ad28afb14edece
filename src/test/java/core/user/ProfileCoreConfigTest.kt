/*
 * Builds a bare ProfileCoreImpl against the HTTP test setup and reads its noble, growth and
 * activity-medal configs. The fetches fill caches that the look-ups by level or key then read. The
 * old and the new medal configs are kept in separate caches.
 */
package core.user

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpTestSetup

/** Profile core: noble / growth / activity-medal configs come from the server's config tables, are cached, and look-ups by level or key use them. */
@RunWith(RobolectricTestRunner::class)
class ProfileCoreConfigTest {

    @Before
    fun setUp() {
        HttpTestSetup.start()
    }

    @Test
    fun configsFromServerAndLevelLookups() {
        val core = ProfileCoreImpl()
        assertEquals(listOf(1, 2, 3), core.getNobleConfigs().blockingFirst().map { it.level })
        assertEquals("noble-2", core.getNobleConfig(2).blockingFirst().name)
        assertEquals("noble-3", core.getNobleConfigFromCache(3)?.name)
        // Levels 3, 9 and 1 are asked for: level 9 has no config and is dropped, and the rest keep
        // the order they were asked in.
        assertEquals(listOf("noble-3", "noble-1"), core.getNobleConfigList(listOf(3, 9, 1)).blockingFirst().map { it.name })

        assertEquals(2, core.getGrownConfig().blockingFirst().size)
        // materialize turns the error into a value, so blockingFirst returns it instead of
        // throwing for the missing level 7.
        val missing = core.getGrownConfigByLevel(7).materialize().blockingFirst()
        assertTrue(missing.isOnError)
        assertEquals("grown is null", missing.error?.message)

        assertEquals(listOf("decoration_11"), core.getActivityMedalConfig().blockingFirst().map { it.key })
        assertEquals(listOf("decoration_21"), core.getActivityMediaConfigNew().blockingFirst().map { it.key })
        assertEquals("medal-21", core.getActivityMedalFromCacheNew("decoration_21")?.name)
        // decoration_21 comes only from the new medal config, so the old cache has no entry for
        // it.
        assertNull(core.getActivityMedalFromCache("decoration_21"))
    }
}
