package com.yy.mobile.plugin.dreamerhome.me.gift

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.plugin.dreamerhome.me.UserInfoDialog
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils
import com.yy.mobile.plugin.dreamerhomex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The gift-selection popup as other plug-ins open it through NavigationUtils.toUserInfoDialog: the
 * user card holds GiftSelectFragment, fixed on the voice-room wall (the room switch hidden), whose page is
 * the gift wall web page of the uid asked for.
 */
@RunWith(RobolectricTestRunner::class)
class GiftSelectPopupTest {

    @Test
    fun userCardShowsTheVoiceRoomGiftWallOfTheUid() {
        val activity = GiftTestHost.startOnAScreen()

        NavigationUtils.toUserInfoDialog(activity, 10002L, 0)
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("ud") as UserInfoDialog
        val select = dialog.childFragmentManager.findFragmentById(R.id.rl_container) as GiftSelectFragment
        val root = select.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.check_ll).visibility)
        assertEquals(0, root.findViewById<ViewPager>(R.id.gift_view_pager).currentItem)
        val page = select.childFragmentManager.fragments.filterIsInstance<GiftListFragmentWeb>()
            .single { it.requireArguments().getInt("gift_pos") == 0 }
        val url = page.requireView().findViewById<SafeWebView>(R.id.webview).originUrl
        assertTrue("page url: $url", url!!.endsWith("/hd_yo_gift_wall/index.html?uid=10002&giftType=Love"))
    }
}
