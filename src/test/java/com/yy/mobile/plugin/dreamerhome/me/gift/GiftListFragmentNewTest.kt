/*
 * Adds GiftListFragmentNew to a screen started by GiftTestHost, with gift_key_uid and gift_pos
 * set, then reads the items held by the list's GiftTypeAdapterNew and the figures in the title
 * bar. The wall loads asynchronously, so each test first waits with SvcTestHost.awaitMain. After
 * the voice-room title is clicked, the first test reads the coin gifts without waiting. Clicking a
 * gift cell or its owner icon opens a fragment found by tag in the activity's fragment manager;
 * ShadowLooper.idleMainLooper lets that commit before the lookup.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.gift.star.GiftWallTitleEntity
import com.yy.core.revenue.bean.GiftInfo
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhome.HostResources
import com.yy.mobile.plugin.dreamerhome.me.gift.adapter.GiftTypeAdapterNew
import com.yy.mobile.plugin.dreamerhome.me.gift.viewmodel.GiftWallViewModel
import com.yy.mobile.plugin.dreamerhome.star.bean.GiftProps
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The native gift wall (GiftListFragmentNew; no screen of the program creates it, so the test hosts it
 * with the arguments a gift page gets): star photos, achievements and the love-gift wall of the uid as the
 * server stand-in holds them; the voice-room title switches to the coin-gift wall; an unknown uid shows the
 * empty text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostResources::class])
class GiftListFragmentNewTest {

    private fun open(uid: Long): GiftListFragmentNew {
        val activity = GiftTestHost.startOnAScreen()
        val fragment = GiftListFragmentNew().apply { arguments = bundleOf("gift_key_uid" to uid, "gift_pos" to 0) }
        // commitNow attaches the fragment at once, so requireView works as soon as open returns
        // it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun items(fragment: GiftListFragmentNew): List<Any> =
        (fragment.requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter as GiftTypeAdapterNew).data

    private fun numberTitle(fragment: GiftListFragmentNew): String =
        fragment.requireView().findViewById<View>(R.id.gift_item_title)
            .findViewById<TextView>(R.id.tv_title_number).text.toString()

    @Test
    fun loveGiftWallOfTheUidThenTheVoiceRoomWall() {
        val fragment = open(10002L)
        assertTrue("no wall", SvcTestHost.awaitMain { items(fragment).any { it is GiftProps } })

        val love = items(fragment).filterIsInstance<GiftProps>()
        // Pairs of propsId and count in adapter order; gift 302 with count 0 is listed as well.
        assertEquals(listOf(301 to 9, 302 to 0), love.map { it.propsId to it.propsCount })
        assertEquals(3, love[0].borderColor)
        assertEquals("test-user", love[0].propsTitle?.nick)
        assertEquals(0, items(fragment).filterIsInstance<GiftWallTitleEntity>().single().giftType)
        // The title's figures match the items: one of the two love gifts has a nonzero count here,
        // and two of the three coin gifts do below.
        assertEquals("1/2", numberTitle(fragment))

        fragment.requireView().findViewById<View>(R.id.gift_item_title)
            .findViewById<View>(R.id.tv_title_voice_room).performClick()

        val coins = items(fragment).filterIsInstance<GiftInfo>()
        assertEquals(listOf(101 to 12345, 102 to 3, 103 to 0), coins.map { it.propsId to it.count })
        assertEquals("2/3", numberTitle(fragment))
    }

    @Test
    fun aGiftOpensItsCardAndItsOwnerAvatarTheOwnerCard() {
        val fragment = open(10002L)
        assertTrue("no wall", SvcTestHost.awaitMain { items(fragment).any { it is GiftProps } })
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycle_view)
        val pos = items(fragment).indexOfFirst { it is GiftProps }
        // No view holder exists for pos until the list has laid that cell out; awaitMain runs the
        // looper until it has.
        assertTrue("cell not laid out", SvcTestHost.awaitMain { list.findViewHolderForAdapterPosition(pos) != null })
        val cell = list.findViewHolderForAdapterPosition(pos)!!.itemView
        val fm = fragment.requireActivity().supportFragmentManager

        cell.performClick()
        ShadowLooper.idleMainLooper()
        val detail = fm.findFragmentByTag("GiftDetailFragment") as GiftDetailFragment
        // The detail opens at card 0, while pos counts every item of the mixed list before the
        // first gift.
        assertEquals(0, detail.requireArguments().getInt("extra_current_gift"))
        val cards = detail.requireView().findViewById<RecyclerView>(R.id.gift_detail_recycleview)
        assertTrue("no card", SvcTestHost.awaitMain { cards.findViewHolderForAdapterPosition(0) != null })
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("love letter", card.findViewById<TextView>(R.id.tv_gift_name).text.toString())
        // The detail is removed before the owner icon is clicked, so the next lookup finds only
        // the owner card.
        detail.dismissAllowingStateLoss()

        cell.findViewById<View>(R.id.iv_gift_owner).performClick()
        ShadowLooper.idleMainLooper()
        val owner = (fm.findFragmentByTag("LoveGiftOwnerFragment") as LoveGiftOwnerFragment).requireView()
        assertEquals("test-user", owner.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        // the signed-in user sent 7 of the top 7: one more takes the place
        assertTrue(owner.findViewById<TextView>(R.id.btn_desc_more).text.toString().contains("1"))
    }

    @Test
    fun unknownUidShowsTheEmptyText() {
        val fragment = open(99999L)
        val empty = fragment.requireView().findViewById<TextView>(R.id.tv_empty)
        // ViewModelProvider with the fragment as owner returns the GiftWallViewModel instance the
        // fragment itself holds, so its answers can be watched.
        val answers = ViewModelProvider(fragment).get(GiftWallViewModel::class.java).starHonorList
        assertTrue("no answer", SvcTestHost.awaitMain { answers.value != null })
        // The server answers an unknown uid with code 400; the fragment then shows empty_view with
        // its text and leaves the adapter empty.
        assertEquals(400, answers.value!!.giftWallInfo!!.code)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.empty_view).visibility)
        assertEquals("咦～什么也没有查到", empty.text.toString())
        assertTrue(items(fragment).isEmpty())
    }
}
