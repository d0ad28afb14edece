/*
 * Attaches AlbumFragment, with a uid argument, to a bare FragmentActivity. It then feeds profiles
 * straight to onUpdateProfile and inspects the banner items and the ll_set_cover view. Whether set
 * cover shows depends on two things: the uid matching LoginManager.getUserId() and the photo list
 * being empty. The click path is checked through the activity Robolectric records as started.
 */
package com.yy.mobile.plugin.dreamerhome.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.yy.core.user.bean.UserPhoto
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.core.yyp.impl.SvcTestHost
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.peiwan.widget.recyclebanner.RecyclerBanner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The profile album (AlbumFragment, told of the profile through ProfileUpdateListener): the user's photos
 * fill the banner; on one's own empty album "set cover" shows and opens the edit-profile screen with the add
 * flow (init_actions 1); another user's empty album shows no "set cover".
 */
@RunWith(RobolectricTestRunner::class)
class AlbumFragmentTest {

    private fun album(uid: Long): Pair<FragmentActivity, AlbumFragment> {
        // The host is loaded before the activity and fragment are built, once per album call.
        SvcTestHost.load()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AlbumFragment().apply { arguments = Bundle().apply { putLong("uid", uid) } }
        // commitNow attaches the fragment synchronously, so requireView works as soon as album
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Each URL becomes a photo of type 0. With no arguments, the profile has an empty album.
     */
    private fun user(vararg urls: String) = ZyUserInfo().apply { photos = urls.map { UserPhoto(it, 0) } }

    @Test
    fun photosFillTheBannerAndOwnEmptyAlbumOffersSetCover() {
        // A uid equal to the logged-in user's makes this the user's own album.
        val (activity, fragment) = album(LoginManager.getUserId())
        val cover = fragment.requireView().findViewById<View>(R.id.ll_set_cover)
        val banner = fragment.requireView().findViewById<RecyclerBanner>(R.id.album_slide_banner)

        fragment.onUpdateProfile(user("bs2://files/a.jpg", "bs2://files/b.jpg"))
        assertEquals(listOf("bs2://files/a.jpg", "bs2://files/b.jpg"), banner.items.map { it.cover })
        assertEquals(View.GONE, cover.visibility)

        fragment.onUpdateProfile(user())
        assertEquals(View.VISIBLE, cover.visibility)
        cover.performClick()
        // Runs work the click posted to the main looper before the started activity is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EditInfoActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("init_actions", 0))
    }

    @Test
    fun anotherUsersEmptyAlbumHasNoSetCover() {
        // 10002 is used here as a uid other than the logged-in user's.
        val (_, fragment) = album(10002L)
        fragment.onUpdateProfile(user())
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.ll_set_cover).visibility)
    }
}
