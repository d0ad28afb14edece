package com.yy.mobile.plugin.dreamerhome.recentgame

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The game time page (route /home/recentgame/time): play-time cards from the bag core and the
 * signed-in user's recently played games from the game center, both computed by the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class GameTimeActivityTest {
    @Before
    fun host() {
        SvcTestHost.load()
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
