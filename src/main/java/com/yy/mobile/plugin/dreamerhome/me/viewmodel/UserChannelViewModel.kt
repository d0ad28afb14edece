/*
 * Looks up which channel a user is in through UserChannelRepository and exposes the latest answer
 * as read-only LiveData. getChannelUserAt starts a query on the io scheduler and posts either the
 * result or null into the MutableLiveData that getUserInChannel returns. Each subscription is
 * passed to track from RxAndroidViewModel.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.plugin.dreamerhome.me.repository.UserChannelRepository
import com.yy.mobile.plugin.dreamerhome.me.repository.UserInChannel
import com.yy.mobile.util.log.Logger

import io.reactivex.schedulers.Schedulers

/**
 * <p> 查询用户所在的频道
 */
internal class UserChannelViewModel(application: Application) : RxAndroidViewModel(application) {

    private val repository = UserChannelRepository()

    private val mutableChannelUser = MutableLiveData<UserInChannel>()
    /**
     * The same object cast to LiveData, so observers cannot set values while the view model still
     * can.
     */
    private val channelUserLiveData = mutableChannelUser as LiveData<UserInChannel>

    fun getChannelUserAt(uid: Long) {
        LogInjectManager.info("Inject_UserChannelViewModel", arrayOf<Any?>("getChannelUserAt", uid))
        Logger.i("UserChannelViewModel", "getChannelUserAt $uid")
        repository.getUserInTopChannel(uid)
            .subscribeOn(Schedulers.io())
            .subscribe({ channel ->
                LogInjectManager.info("Inject_UserChannelViewModel", arrayOf<Any?>("getChannelUserAt\$lambda-0", this, channel))
                Logger.d("UserChannelViewModel", "getChannelUserAt $channel")
                // Callbacks run on the io scheduler, so postValue is required. Quick successive
                // posts may merge, and observers then see only the latest.
                mutableChannelUser.postValue(channel)
            }, { e ->
                LogInjectManager.info("Inject_UserChannelViewModel", arrayOf<Any?>("getChannelUserAt\$lambda-1", this, e))
                Logger.e("UserChannelViewModel", "getChannelUserAt", e)
                // On failure observers receive null, so they must treat null as no channel or a
                // failed lookup.
                mutableChannelUser.postValue(null)
            })
            .track()
    }

    fun getUserInChannel(): LiveData<UserInChannel> {
        LogInjectManager.info("Inject_UserChannelViewModel", arrayOf<Any?>("getUserInChannel"))
        return channelUserLiveData
    }
}
