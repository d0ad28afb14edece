package com.yy.mobile.plugin.dreamerhome.recentgame

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zennorio.GameCenterCoreImpl
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.core.yyp.smart.SmartFlyperFactory
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import gamecenter.GameCenterCoreKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import service.ServiceLocator

/**
 * The game time page (route /home/recentgame/time): play-time cards from the bag core and the
 * signed-in user's recently played games from the game center, both computed by the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GameTimeActivityTest {
    @Before
    fun host() {
        SvcTestHost.start()
        // what the Darts registry serves for the game-center key
        ServiceLocator.register(GameCenterCoreKey::class.java, GameCenterCoreImpl())
    }

    @Test
    fun signedOutShowsTheEmptyViewAndNoCards() {
        LoginManager.logout()
        val activity = Robolectric.buildActivity(GameTimeActivity::class.java).setup().get()
        SvcTestHost.awaitMain(500) { false }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rl_recent_paly_game_emtpy_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recycleview_recent_play_game).visibility)
        // the bag core refuses a signed-out caller: no play-time cards
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.ll_recent_game_time_container).childCount)
    }

    @Test
    fun signedInShowsCardsAndRecentGamesOfTheUser() {
        // the plug-in's API map (app.api.ApiFactory) that the start registers with the smart flyer
        val factory = try {
            Class.forName("app.api.ApiFactory").getConstructor().newInstance() as SmartFlyperFactory
        } catch (e: ClassNotFoundException) {
            null
        }
        assumeTrue("app.api.ApiFactory (the game query API's implementation) is not in the build yet", factory != null)
        SmartFlyper.get().registerFactory(factory!!)
        LoginManager.login(LoginManager.TEST_USER)

        val activity = Robolectric.buildActivity(GameTimeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycleview_recent_play_game)
        val cards = activity.findViewById<LinearLayout>(R.id.ll_recent_game_time_container)
        assertTrue(SvcTestHost.awaitMain { (list.adapter?.itemCount ?: 0) > 0 && cards.childCount == 5 })

        // user 10001 played Chess last, then Racing
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        // cards are inserted in reverse: free time first; 1500 min of timing card shows as hours
        fun card(i: Int) = cards.getChildAt(i).findViewById<TextView>(R.id.tv_game_leave_time).text.toString()
        assertEquals("30 分钟", card(0))
        assertEquals("25 小时0 分钟", card(2))
        assertEquals("3 次", card(3))
        // collapsed: cards 2..4 hidden until "more" is tapped
        assertEquals(View.GONE, cards.getChildAt(2).visibility)
        activity.findViewById<View>(R.id.ll_recent_game_toggle).performClick()
        assertEquals(View.VISIBLE, cards.getChildAt(2).visibility)
    }
}
