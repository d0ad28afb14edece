/*
 * Asks WhiteListRepository whether publishing moments is allowed and holds the answer in LiveData.
 * getPublishMomentsSwitch subscribes on the io scheduler and posts the result into
 * publishMomentsSwitchData, which getEnablePublishMoments exposes read-only. Observers may attach
 * before or after the query is triggered, because LiveData replays the latest value.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.WhiteListRepository
import com.yy.mobile.util.log.Logger

import io.reactivex.schedulers.Schedulers

/**
 * <p> 查询是否允许发布动态
 */
internal class WhiteListViewModel(application: Application) : RxAndroidViewModel(application) {

    private val repository = WhiteListRepository()

    private val publishMomentsSwitchData = MutableLiveData<Boolean>()
    /**
     * The same object cast to LiveData, so callers can observe it but not write to it.
     */
    private val enablePublishMomentsData = publishMomentsSwitchData as LiveData<Boolean>

    fun getEnablePublishMoments(): LiveData<Boolean> {
        LogInjectManager.info("Inject_WhiteListViewModel", arrayOf<Any?>("getEnablePublishMoments"))
        return enablePublishMomentsData
    }

    fun getPublishMomentsSwitch() {
        LogInjectManager.info("Inject_WhiteListViewModel", arrayOf<Any?>("getPublishMomentsSwitch"))
        Logger.i("WhiteListViewModel", "getPublishMomentsSwitch")
        repository.getPublishMomentsSwitch()
            .subscribeOn(Schedulers.io())
            .subscribe({ enable ->
                LogInjectManager.info("Inject_WhiteListViewModel", arrayOf<Any?>("getPublishMomentsSwitch\$lambda-0", this, enable))
                Logger.d("WhiteListViewModel", "getPublishMomentsSwitch $enable")
                // Posted from the io thread, hence postValue. Each query overwrites the previous
                // value.
                publishMomentsSwitchData.postValue(enable)
            }, { e ->
                LogInjectManager.info("Inject_WhiteListViewModel", arrayOf<Any?>("getPublishMomentsSwitch\$lambda-1", this, e))
                Logger.e("WhiteListViewModel", "getPublishMomentsSwitch", e)
                // An error posts null rather than false, so observers see three states: true,
                // false, or null for a failed lookup.
                publishMomentsSwitchData.postValue(null)
            })
            .track()
    }
}
