/*
 * Builds StarHonorApi through HttpClient on the home host against the HTTP server started before
 * each test. Each check writes a setting and reads it back, including one write with an
 * out-of-range value.
 */
package bravetix

import com.yy.common.http.HttpClient
import com.yy.core.room.protocol.BaseEntity
import com.yy.mobile.plugin.dreamerhome.star.bean.HideBody
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPrivacyInfo
import com.yy.mobile.repository.HomeHostProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.HttpTestSetup

/** The privacy page's star-honor settings: a POST changes what the next GET returns. */
@RunWith(RobolectricTestRunner::class)
class StarHonorApiTest {
    private lateinit var api: StarHonorApi

    @Before
    fun start() {
        HttpTestSetup.start()
        api = HttpClient.instance().getApi(HomeHostProvider.getInstance().host, StarHonorApi::class.java)
    }

    @Test
    fun changedPrivacyIsReadBack() {
        assertEquals(listOf(StarHonorPrivacyInfo(1, false), StarHonorPrivacyInfo(2, true)), api.getPrivacySetting().blockingFirst().list)

        val ok: BaseEntity = api.changePrivacySetting(listOf(StarHonorPrivacyInfo(1, true))).blockingFirst()
        assertEquals(0, ok.result)
        // Only item 1 was sent, yet item 2 keeps its true value: the change merges into the stored
        // list rather than replacing it.
        assertEquals(listOf(StarHonorPrivacyInfo(1, true), StarHonorPrivacyInfo(2, true)), api.getPrivacySetting().blockingFirst().list)
    }

    @Test
    fun albumHideSwitchAndBadValue() {
        assertEquals(0, api.getYoSwitchAlbumHideReq().blockingFirst().hide)
        // The raw response body is closed because its content is not read.
        api.setYoSwitchAlbumHideReq(HideBody(1)).blockingFirst().close()
        assertEquals(1, api.getYoSwitchAlbumHideReq().blockingFirst().hide)
        // another user's album, by uid
        assertEquals(1, api.getYoSwitchAlbumHideReq(10002L).blockingFirst().hide)

        val bad = api.setYoSwitchAlbumHideReq(HideBody(7)).blockingFirst().string()
        // The reply to hide 7 must not hold a zero code; if it does, the assertion message shows
        // the whole body.
        assertFalse(bad, bad.contains("\"code\":0"))
        // The refused value leaves the stored 1 in place.
        assertEquals(1, api.getYoSwitchAlbumHideReq().blockingFirst().hide)
    }
}
