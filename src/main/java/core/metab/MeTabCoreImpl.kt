package core.metab

import com.yy.common.http.HttpClient
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil

import io.reactivex.Observable

import metab.MeTabCoreKey

import constants.UrlConstants

/**
 * 我的tab core: today's sign state for the sign popup, and whether the profile page shows the
 * moment publish entry.
 */
class MeTabCoreImpl : MeTabCoreKey {

    override fun reqSignInfo(): Observable<SignTaskStateRsp> {
        Logger.info(TAG, "reqSignInfo")
        return HttpClient.getInstance().create(SignTaskHttp::class.java)
            .queryTodaySignState(UrlConstants.SIGN_TASK_STATE)
    }

    /**
     * The publish entry is hidden while the user's teenager mode is on (the flag the profile core
     * stores per uid).
     */
    override fun showPublishEntry(): Boolean {
        val teenagerMode = PreferenceUtil.getPreference(LoginManager.getUid())
            .getBoolean(KEY_TEENAGERS_MODE, false)
        return !teenagerMode
    }

    companion object {
        private const val TAG = "MeTabCoreImpl"
        private const val KEY_TEENAGERS_MODE = "key_teenagers_mode_is_open"
    }
}
