package com.yy.mobile.plugin.dreamerhome.me

import android.content.Intent
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.ui.widget.ActionBar
import com.yy.core.user.api.UserLevel
import com.yy.core.user.bean.ZyUserInfo
import com.yy.mobile.bizmodel.login.LoginManager
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import usercache.UserInfoCacheApi

/**
 * Edit profile opened as NavigationUtils.toPersonInfoEdit opens it: it asks the user-info core for the
 * logged-in user (default level, not from cache) and closes from the action bar's back view.
 * (The user-info core here records the request; core/user/manage/UserCoreImpl serves it once in the build.)
 */
@RunWith(RobolectricTestRunner::class)
class EditInfoActivityTest {

    private class RecordingUserCore : UserInfoCacheApi {
        val asked = mutableListOf<Triple<Long, UserLevel, Boolean>>()
        override fun getCacheUserInfo(uid: Long): ZyUserInfo? = null
        override fun getUserInfo(uid: Long, level: UserLevel, cacheFirst: Boolean, region: String?): Single<ZyUserInfo> {
            asked.add(Triple(uid, level, cacheFirst))
            return Single.just(ZyUserInfo().apply { this.uid = uid; nick = "me" })
        }
        override fun getUserInfo(list: List<Long>, level: UserLevel, cacheFirst: Boolean, region: String?): Single<List<ZyUserInfo>> =
            Single.just(emptyList())
        override fun hasUserCache(uid: Long) = false
        override fun preloadAllDefaultUserProperties() {}
        override fun preloadUserInfo(uid: Long) {}
        override fun preloadUserInfo(list: List<Long>) {}
        override fun updateActivityMedia(isVoiceNick: Boolean, voiceNickMedal: String) {}
    }

    @Test
    fun opensForTheLoggedInUserAndClosesFromBack() {
        LoginManager.login(LoginManager.TEST_USER)
        val core = RecordingUserCore()
        DartsApi.register(UserInfoCacheApi::class.java, core)

        val intent = Intent(RuntimeEnvironment.getApplication(), EditInfoActivity::class.java)
        val activity = Robolectric.buildActivity(EditInfoActivity::class.java, intent).setup().get()

        assertEquals(listOf(Triple(LoginManager.getUserId(), UserLevel.Default, false)), core.asked)
        val actionBar = activity.findViewById<ActionBar>(androidx.constraintlayout.widget.R.id.action_bar)
        assertNotNull(actionBar)
        actionBar.leftView.performClick()
        assertTrue(activity.isFinishing)
    }
}
