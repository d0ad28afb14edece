/*
 * Loads the channel list in the background and exposes it as LiveData. getEvriVioList starts a
 * coroutine in viewModelScope on the IO dispatcher, waits for the repository, and posts either the
 * channel list or null. getChannelListData returns a read-only view of the same holder, so
 * observers subscribe there and then trigger a load.
 */
package com.yy.mobile.plugin.dreamerhome.trace.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.trace.EvriVioRepository
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.trace.model.ChannelInfo
import com.yy.mobile.util.log.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.yy.mobile.plugin.dreamerhome.trace.model.BizChannelListResp
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class EvriVioViewModel: ViewModel() {

    private val repository = EvriVioRepository()
    private val mutableChannelList = MutableLiveData<List<ChannelInfo>?>()
    private val channelListData: LiveData<List<ChannelInfo>?> = mutableChannelList

    fun getChannelListData(): LiveData<List<ChannelInfo>?> {
        LogInjectManager.info("Inject_EvriVioViewModel", arrayOf<Any?>("getChannelListData"))
        return channelListData
    }

    fun getEvriVioList() {
        LogInjectManager.info("Inject_EvriVioViewModel", arrayOf<Any?>("getEvriVioList"))
        viewModelScope.launch (Dispatchers.IO) {
            // suspendCoroutineUninterceptedOrReturn passes this coroutine's continuation to the
            // repository. The repository either returns the response at once, or returns the
            // suspension marker and resumes the continuation later.
            val bizChannelListResp = suspendCoroutineUninterceptedOrReturn<BizChannelListResp?> { repository.getEvriVioList(it) }
            if (bizChannelListResp != null && bizChannelListResp.isSuccess()) {
                // postValue is used because this coroutine runs off the main thread.
                mutableChannelList.postValue(bizChannelListResp.channelList)
            } else {
                // A null or unsuccessful response replaces any earlier list with null.
                mutableChannelList.postValue(null)
                Logger.e("EvriVioViewModel", "getEvriVioList:$bizChannelListResp")
            }
        }
    }
}
