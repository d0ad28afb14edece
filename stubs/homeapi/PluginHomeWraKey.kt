// Stands in for the home plug-in's API key that the host and other plug-ins look up (Darts) for the
// profile-completion helper; the plug-in's core.plugin.PluginHomeWraImpl implements it.
package homeapi

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import callback.DateSetListener
import callback.ResultCallback
import com.yy.dreamer.wra.bean.UserInfoCompleteDetailInfo

interface PluginHomeWraKey {
    fun createTagSelectFragment(): Fragment

    fun markUserHasModifyGander(gender: Int)

    fun onUserInfoCompleteFragmentDestroyed()

    suspend fun queryUserInfoCompleteDetail(step: Int, gender: String?, sceneId: String?): UserInfoCompleteDetailInfo?

    fun saveCompleteUserInfoByUpload(avatarPath: String, gender: Int, nick: String, birthdayMillis: Long,
                                     resultCallback: ResultCallback, isHasTags: Boolean?)

    fun saveCompleteUserInfoNoUpload(avatarPath: String, gender: Int, nick: String, birthdayMillis: Long,
                                     resultCallback: ResultCallback, isHasTags: Boolean?)

    fun showTakePhotoWayDialog(act: Activity)

    fun showTimePicker(showBirthday: String, childFragmentManager: FragmentManager, onDateSetListenerWra: DateSetListener)
}
