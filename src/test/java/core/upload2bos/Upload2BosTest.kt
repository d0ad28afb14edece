/*
 * Uploads with a bare Upload2BosCoreImpl against the HTTP test setup started before each test. A
 * 64-byte cache file should get a token row naming the file and its path prefix, then a stored
 * object of that size and a bs2 url with status 0. A path that does not exist should end with
 * status 1 and no token row.
 */
package core.upload2bos

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.HttpTestSetup
import standin.server.ServerStore
import java.io.File

/** File upload: token from the server over HTTP, then the file lands in the server's storage. */
@RunWith(RobolectricTestRunner::class)
class Upload2BosTest {

    @Before
    fun setUp() {
        HttpTestSetup.start()
    }

    @Test
    fun uploadGetsTokenThenStoresFile() {
        // Writes 64 bytes, 0 to 63, so the stored object's size can be matched.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        val result = Upload2BosCoreImpl().uploadToBs2Observable(file.path, 2, 9).blockingFirst()

        assertEquals(0, result.status)
        assertEquals("bs2://files/clip.mp4", result.url)
        val token = ServerStore.getInstance().rows("uploadTokens").last().asJsonObject
        assertTrue(token.get("fileName").asString.endsWith("clip.mp4"))
        // The third argument, 9, is expected to show up as the prefix "scene9".
        assertEquals("scene9", token.get("pathPrefix").asString)
        assertTrue(ServerStore.getInstance().rows("storageObjects").any { it.asJsonObject.get("size").asInt == 64 })
    }

    @Test
    fun missingFileEndsWithErrorResult() {
        // With no token row written, the missing file is expected to end the upload before any
        // token is asked for.
        val result = Upload2BosCoreImpl().uploadToBs2Observable("/no/such/file.jpg", 1, 0).blockingFirst()

        assertEquals(1, result.status)
        assertTrue(ServerStore.getInstance().rows("uploadTokens").size() == 0)
    }
}
