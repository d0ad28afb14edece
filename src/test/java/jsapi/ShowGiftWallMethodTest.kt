/*
 * Runs the "ui.showGiftWall" JS method on an activity started by GiftTestHost and inspects the
 * GiftWallDialog it adds under that tag: its title, the height of its root container, the
 * "gift_wall" child fragment's web page URL, and whether a tap outside the panel closes it. The
 * dialog is added asynchronously, so every test idles the main looper before looking for it. The
 * first test goes through BindPhone.invoke as a page would; the others call ShowGiftWallMethod
 * directly.
 */
package jsapi

import android.view.View
import android.view.ViewGroup
import com.yy.common.javascript.BindPhone
import com.yy.dreamer.webview.SafeWebView
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftListFragmentWeb
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftTestHost
import com.yy.mobile.plugin.dreamerhome.me.gift.GiftWallDialog
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.ui.widget.SimpleTitleBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The gift wall dialog for web pages: the JS method "ui.showGiftWall" opens GiftWallDialog on the
 * top activity with the gift wall web page of the uid the page names; type 0 is a half-screen
 * panel that an outside tap closes, any other type fills the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShowGiftWallMethodTest {

    @Test
    fun halfScreenGiftWallOfTheUidClosesOnAnOutsideTap() {
        val activity = GiftTestHost.startOnAScreen()

        // as a web page calls it: through the registry that the plug-in's start fills
        val result = BindPhone.invoke("ui", "showGiftWall", """{"uid":10002,"type":0}""", null)
        // The dialog is shown on a later looper turn, not inside invoke.
        ShadowLooper.idleMainLooper()

        // The method answers with JSON whose code is 0.
        assertEquals(0, JSONObject(result).getInt("code"))
        val dialog = activity.supportFragmentManager.findFragmentByTag("GiftWallDialog") as GiftWallDialog
        val root = dialog.requireView()
        assertEquals("礼物墙", root.findViewById<SimpleTitleBar>(R.id.title_bar).titleView.text.toString())
        // Type 0 gives the panel the fixed gift-wall height from resources instead of the full
        // screen.
        assertEquals(activity.resources.getDimension(R.dimen.hme_gift_wall_height).toInt(),
            root.findViewById<View>(R.id.root_container).layoutParams.height)
        val page = dialog.childFragmentManager.findFragmentByTag("gift_wall") as GiftListFragmentWeb
        val url = page.requireView().findViewById<SafeWebView>(R.id.webview).originUrl
        // The page URL ends with the uid from the params and a fixed giftType of Love.
        assertTrue("page url: $url", url!!.endsWith("/hd_yo_gift_wall/index.html?uid=10002&giftType=Love"))

        // The area around the panel handles the click; once the looper runs, the dialog is gone
        // from the fragment manager.
        root.findViewById<View>(R.id.parent_root_container).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag("GiftWallDialog"))
    }

    @Test
    fun otherTypesFillTheScreen() {
        val activity = GiftTestHost.startOnAScreen()

        ShowGiftWallMethod().invoke("""{"uid":10003,"type":1}""", null)
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager.findFragmentByTag("GiftWallDialog") as GiftWallDialog
        val root = dialog.requireView()
        // Any type other than 0 sets the container height to MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.findViewById<View>(R.id.root_container).layoutParams.height)
        // No click listener on the outer area, so an outside tap cannot close a full-screen wall.
        assertTrue(!root.findViewById<View>(R.id.parent_root_container).hasOnClickListeners())
    }

    @Test
    fun paramsWithoutTypeOpenNothing() {
        val activity = GiftTestHost.startOnAScreen()

        val result = ShowGiftWallMethod().invoke("""{"uid":10002}""", null)
        ShadowLooper.idleMainLooper()

        // Code 0 comes back even with no type, so the code alone does not show that a dialog
        // opened.
        assertEquals(0, JSONObject(result).getInt("code"))
        // Without a type no dialog is added at all.
        assertNull(activity.supportFragmentManager.findFragmentByTag("GiftWallDialog"))
    }
}
