/*
 * Tracks how complete the user's profile is and whether a guide asking the user to complete it
 * should be shown, with the guide flag exposed through showGuide. Fetches go through
 * ProfileRepository on the IO scheduler. Each result is written to LiveData and also broadcast on
 * EventBus. The constructor subscribes to those same events, so an instance hears its own
 * broadcasts as well as those of others. The guide is suppressed once the per-user
 * "profile_guided" preference is true.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.mobile.EventBus
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.ProfileRepository
import com.yy.mobile.util.log.Logger
import com.yy.mobile.util.pref.PreferenceUtil
import io.reactivex.schedulers.Schedulers

class ProfileProcessViewModel(application: Application) : RxAndroidViewModel(application) {

    private val repository = ProfileRepository()
    private val mutableProcess = MutableLiveData<Int>()
    private val processLiveData: LiveData<Int> = mutableProcess
    private val mutableGuideShow = MutableLiveData<Boolean>()
    private val guideShowLiveData: LiveData<Boolean> = mutableGuideShow

    /**
     * Both subscriptions exist before any fetch can run, so the events this instance broadcasts
     * after a fetch also reach it.
     */
    init {
        registerProcessUpdate()
        registerGuideStateUpdate()
    }

    /**
     * 获取资料完善度
     */
    private fun getProfileProcess(forShowGuide: Boolean) {
        Logger.debug(TAG, "getProfileProcess $forShowGuide")
        addDisposable(
            repository.getProfileProcess()
                .subscribeOn(Schedulers.io())
                .subscribe({ profileProcess ->
                    Logger.debug(TAG, "getProfileProcess $profileProcess $forShowGuide")
                    // A guide check updates only the guide flag. For example, finishDegree 65 with
                    // no profile_guided flag gives true, while 65 after guiding, or 80 in any
                    // case, gives false. postValue is needed because no observeOn is applied, so
                    // this callback runs on the IO thread.
                    if (forShowGuide) {
                        val shouldShow = isLowBoundary(profileProcess.finishDegree) && !isAlreadyGuided()
                        mutableGuideShow.postValue(shouldShow)
                        notifyGuideStateChanged(shouldShow)
                    } else {
                        mutableProcess.postValue(profileProcess.finishDegree)
                    }
                    notifyProfileProcess(profileProcess.finishDegree)
                }, {
                    Logger.error(TAG, "getProfileProcess $forShowGuide", it)
                    // A failed guide check leaves the guide flag unchanged, while a failed plain
                    // fetch reports 0.
                    if (!forShowGuide) {
                        mutableProcess.postValue(0)
                    }
                })
        )
    }

    /**
     * 当资料不完善时，才需要更新新引导的显示状态
     */
    private fun isLowBoundary(process: Int): Boolean {
        // Only values strictly below 70 count, so exactly 70 does not trigger the guide.
        return process < 70
    }

    private fun notifyGuideStateChanged(shouldShow: Boolean) {
        EventBus.getDefault().post(ProfileGuideStateUpdated(shouldShow))
    }

    private fun notifyProfileProcess(process: Int) {
        EventBus.getDefault().post(ProfileProcessUpdated(process))
    }

    /**
     * 注册通知事件
     */
    private fun registerProcessUpdate() {
        addDisposable(EventBus.getDefault().observe(
            ProfileProcessUpdated::class.java,
            true,
            true
        )
            .subscribe({
                Logger.debug(TAG, "registerProcessUpdate $it")
                // Skips the post when the LiveData already holds the event's value.
                if (mutableProcess.value != it.process) {
                    mutableProcess.postValue(it.process)
                }
            }, {
                Logger.error(TAG, "registerProcessUpdate", it)
            })
        )
    }

    private fun registerGuideStateUpdate() {
        addDisposable(EventBus.getDefault()
            .observe(
                ProfileGuideStateUpdated::class.java,
                true,
                true
            )
            .subscribe({
                Logger.debug(TAG, "registerGuideStateUpdate $it")
                if (mutableGuideShow.value != it.getShouldShow()) {
                    mutableGuideShow.postValue(it.getShouldShow())
                }
            }, {
                Logger.error(TAG, "registerGuideStateUpdate", it)
            })
        )
    }

    /**
     * Uses setValue, so it must run on the main thread. When the user has not been guided yet, the
     * answer arrives later through showGuide.
     */
    fun getCompleteGuideFlag() {
        if (isAlreadyGuided()) {
            mutableGuideShow.value = false
        } else {
            getProfileProcess(true)
        }
    }

    val showGuide: LiveData<Boolean>
        get() = guideShowLiveData


    /**
     * 是否已引导过
     */
    fun isAlreadyGuided(): Boolean {
        // The flag is stored per logged-in user id, so each account has its own guided state.
        val preference = PreferenceUtil.getUserPreference(LoginManager.getUserId())
        return preference.getBoolean("profile_guided")
    }

    public override fun onCleared() {
        super.onCleared()
    }

    companion object {
        private const val TAG = "ProfileProcessViewModel"
    }
}
