package core.user

import app.user.portrait.EditUserResult
import com.yy.core.user.bean.DreamerUserInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.ServerStore
import useredit.EditUserResultEvent

/** Profile edit: the profile core checks the texts, then edits through the user protocol; the server's store shows the new profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileEditTest {

    @Test
    fun editReachesTheServer() {
        SvcTestHost.start()
        val results = EventBus.getDefault().observe(EditUserResultEvent::class.java).test()
        val refused = EventBus.getDefault().observe(EditUserResult::class.java).test()

        HomeUserCoreImpl.getInstance().requestEditUser(DreamerUserInfo().apply {
            userId = 10001
            nickName = "EditedNick"
            description = "edited intro"
        })

        assertTrue("no edit result", SvcTestHost.awaitMain { results.valueCount() > 0 })
        assertEquals(0, results.values()[0].code)
        assertEquals(0, refused.valueCount())
        val user = ServerStore.getInstance().findUser(10001)
        assertEquals("EditedNick", user.get("nick").asString)
        assertEquals("edited intro", user.get("description").asString)
    }
}
