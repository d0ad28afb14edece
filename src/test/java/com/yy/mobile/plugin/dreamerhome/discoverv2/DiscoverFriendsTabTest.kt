package com.yy.mobile.plugin.dreamerhome.discoverv2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.discoverv2.adapter.DiscoverFriendsItemAdapter
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.DiscoverCachePreLoad
import com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.friends.DiscoverFriendsTabFragment
import com.yy.mobile.plugin.dreamerhome.talvalix.entity.FindGameEntity
import com.yy.mobile.plugin.dreamerhome.talvalix.widget.DorvoTorFilterView
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.game.GameCardFragment
import com.yy.mobile.ui.game.entity.MyGameCardRsp
import navigation.ChannelNavigationStandIn
import navigation.PluginImStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The friends (game-mate) sub tab as DiscoverSubTabAdapter makes it: the mates of the server stand-in's
 * store (find-game 836), narrowed by the gender and game filters (the request carries them), a tap going to
 * the user (in a live room: the room; else a private chat), the game-card entry opening the game-card dialog.
 */
@RunWith(RobolectricTestRunner::class)
class DiscoverFriendsTabTest {

    @Before
    fun start() {
        SvcTestHost.load()
        channels.requests.clear()
        DiscoverCachePreLoad.cacheFindGameMap.clear()
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private lateinit var activity: FragmentActivity
    private val channels = ChannelNavigationStandIn.INSTANCE // the host's channel navigation

    private fun open(): DiscoverFriendsTabFragment {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DiscoverFriendsTabFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun names(fragment: DiscoverFriendsTabFragment) = fragment.adapter!!.data.map { it.nick }

    private fun list(fragment: DiscoverFriendsTabFragment): RecyclerView {
        val list = fragment.refreshLayout!!.getChildAt(0) as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun chips(fragment: DiscoverFriendsTabFragment): List<DorvoTorFilterView> {
        val bar = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<DorvoTorFilterView>()
    }

    /** Opens a chip's option mask and taps the option shown as [option]. */
    private fun pick(fragment: DiscoverFriendsTabFragment, chip: DorvoTorFilterView, option: String) {
        chip.performClick()
        val mask = fragment.maskContainer!!
        assertEquals(View.VISIBLE, mask.visibility)
        val grid = mask.getChildAt(0) as RecyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, grid.measuredHeight)
        val cell = (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text.toString() == option }
        cell.performClick()
        assertEquals(View.GONE, mask.visibility)
    }

    @Test
    fun mateListShowsTheStoresMatesAndCachesThem() {
        val fragment = open()
        await("the mates") { fragment.adapter!!.data.isNotEmpty() }
        // every mate of the store but the signed-in user, the live host (20001) showing their room
        assertEquals(listOf("Anchor A", "Anchor B", "Player D"), names(fragment))
        val list = list(fragment)
        val first = list.getChildAt(0)
        assertEquals("Morning music", first.findViewById<TextView>(R.id.tv_go_to_hint).text.toString())
        assertEquals("打招呼", list.getChildAt(1).findViewById<TextView>(R.id.tv_go_to_hint).text.toString())
        // no game filter: the detail is the first three recent games
        assertEquals("Kings Arena | Peace Elite | Chess", first.findViewById<TextView>(R.id.tv_dorvotor_detail).text.toString())
        // the unfiltered first page is cached for the next open
        val cached = DiscoverCachePreLoad.cacheFindGameMap.values.single() as FindGameEntity
        assertEquals(listOf(20001L, 20002L, 20004L), cached.data!!.map { it.uid })
    }

    @Test
    fun genderAndGameFiltersGoInTheRequest() {
        val fragment = open()
        await("the mates") { fragment.adapter!!.data.size == 3 }
        await("the game list") { fragment.getAllGameCardRsp() != null }
        val (gender, game) = chips(fragment)

        pick(fragment, gender, "男")
        await("men only") { names(fragment) == listOf("Anchor B", "Player D") }
        assertEquals("男", gender.title)

        pick(fragment, game, "Kings Arena")
        await("men with a Kings Arena card") { names(fragment) == listOf("Player D") }
        // with a game: the card's rank, then its tags
        val row = list(fragment).getChildAt(0)
        assertEquals("Star", row.findViewById<TextView>(R.id.iv_gang_up_rank_name).text.toString())
        assertEquals("| Support", row.findViewById<TextView>(R.id.tv_dorvotor_detail).text.toString())
        // the game's extra field arrives with the reply; picking a value narrows the list again
        await("the game's field chip") { chips(fragment).size == 3 }
        pick(fragment, chips(fragment)[2], "Jungle")
        await("no man plays jungle") { fragment.adapter!!.data.isEmpty() }
        assertEquals("Jungle", chips(fragment)[2].title)
    }

    @Test
    fun tapGoesToTheUserAndTheCardEntryOpensTheCards() {
        val fragment = open()
        await("the mates") { fragment.adapter!!.data.size == 3 }
        val list = list(fragment)

        // in a live room: that room
        list.getChildAt(0).performClick()
        await("the room") { channels.requests.isNotEmpty() }
        val room = channels.requests.single()
        assertEquals("channel.toChannel", room.action)
        assertEquals(1001L, room.getLongExtra("sid", 0))

        // not in a room: a private chat from the find-game tab (9)
        val chats = PluginImStandIn.INSTANCE.opened
        chats.clear()
        list.getChildAt(1).performClick()
        await("the chat") { chats.isNotEmpty() }
        assertEquals("standin-im://chat", chats.single().dataString)
        assertEquals("20002", chats.single().getStringExtra("uid"))
        assertEquals("9", chats.single().getStringExtra("fromType"))

        // the game-card entry: the user's cards to the game-card dialog
        val bar = (fragment.requireView() as ViewGroup).getChildAt(0) as ViewGroup
        val entry = bar.getChildAt(bar.childCount - 1)
        await("the card entry") { entry.visibility == View.VISIBLE }
        entry.performClick()
        val mine = GameCardFragment.lastShown!!.getSerializable("intent_my_game_card") as MyGameCardRsp
        assertEquals(listOf("Kings Arena"), mine.cards!!.map { it.gameName })
    }
}
