/*
 * Builds a small cache layout on disk and checks the reported size and what cleaning leaves
 * behind.
 */
package app.cache

import com.yy.common.util.AppContext
import com.yy.mobile.config.BasicConfig
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Settings > clear cache: the size shown counts the image cache; clearing removes images and loose cache files only. */
@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    @Test
    fun sizeThenClean() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication())
        val cacheDir = AppContext.getInstance().cacheDir
        // The size reported below, 2.0K, matches this 2048-byte image.
        File(AppContext.getInstance().imageCacheDir, "a.jpg").writeBytes(ByteArray(2048))
        val loose = File(cacheDir, "loose.tmp").apply { writeBytes(ByteArray(10)) }
        // A file in a subdirectory of the cache dir must survive cleaning, while the top-level
        // loose file is removed.
        val keptDir = File(cacheDir, "keep").apply { mkdirs() }
        val kept = File(keptDir, "k.bin").apply { writeBytes(ByteArray(1)) }
        val manager = CacheManagerImpl.getInstance()
        assertEquals("2.0K", manager.getCacheSize(AppContext.getInstance().context))

        manager.cleanCache()
        // A size of 0B after cleaning shows the image was removed too.
        assertEquals("0B", manager.getCacheSize(AppContext.getInstance().context))
        assertFalse(loose.exists())
        assertTrue(kept.exists())
    }
}
