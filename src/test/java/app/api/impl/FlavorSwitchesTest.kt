/*
 * Checks the privacy page URL rules and the flavor's fixed feature switches. The URL gets the
 * test-server parameters only when the build is debuggable and the environment property names the
 * test servers; the After method resets both, so each test starts non-debuggable with no property
 * set.
 */
package app.api.impl

import app.privacy.PrivacyConfig
import app.privacy.ZWFunApi
import com.yy.mobile.config.BasicConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The flavor's privacy page URLs (test-server flag only for debug builds off the product servers) and its switches. */
@RunWith(RobolectricTestRunner::class)
class FlavorSwitchesTest {

    @After
    fun reset() {
        BasicConfig.getInstance().setDebuggable(false)
        System.clearProperty("dreamer.env")
    }

    @Test
    fun privacyUrlsGetTestFlagOnlyInDebugOffProduct() {
        val urls: PrivacyConfig = UrlApiImpl()
        assertEquals("https://h5.portal.example/astro/10000161/jyDeclare?device=h5", urls.userDeclareUrl)
        BasicConfig.getInstance().setDebuggable(true)
        // Debuggable alone is not enough: without the environment property the URL still has no
        // test flag.
        assertTrue(!urls.userDeclareUrl.contains("ServerTest"))
        System.setProperty("dreamer.env", "Test")
        assertEquals("https://h5.portal.example/astro/10000161/jyDeclare?device=h5&ServerTest=1&astroVersionId=-1", urls.userDeclareUrl)
    }

    @Test
    fun featureSwitches() {
        val fun1: ZWFunApi = GiftCompareData()
        assertTrue(fun1.isNeedShowGuide && fun1.isNeedFocusUser && fun1.isNeedShowDouTask)
        // levelLimitKey is one comma-separated string; splitting it checks its three keys and
        // their order.
        assertEquals(listOf("im_level_limit", "comment_level_limit", "post_level_limit"), fun1.levelLimitKey.split(","))
    }
}
