package core.cloudgamequeue

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import gamebuss.GameBussKey
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.server.ServerStore

/**
 * The game-over summary: the host asks GameBussKey for the dialog; the last play the queue recorded is
 * looked up on the server (6188 140/141) and its play time from the store's "plays" is shown, under the
 * game-over banner (GET /web/pendant_banner).
 */
@RunWith(RobolectricTestRunner::class)
class GameOverDialogTest {

    @Test
    fun lastPlayTimeIsShown() {
        SvcTestHost.load()
        Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val play = ServerStore.getInstance().rows("plays").map { it.asJsonObject }
            .first { it["uid"].asLong == LoginManager.getUid() }
        GameOverModel.savePlayId(play["playId"].asLong) // as the queue core does on entering the game

        DartsApi.getDartsNullable(GameBussKey::class.java)!!.showGameBussDialog()

        SvcTestHost.awaitMain(10000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()!!
        assertEquals(play["gameTime"].asString, dialog.findViewById<TextView>(R.id.tv_game_time).text.toString())
        assertEquals("您的本次游戏时间：", dialog.findViewById<TextView>(R.id.tv_game_title).text.toString())
        assertEquals(-1L, GameOverModel.getLastPlayId()) // a second game-over event queries nothing
    }
}
