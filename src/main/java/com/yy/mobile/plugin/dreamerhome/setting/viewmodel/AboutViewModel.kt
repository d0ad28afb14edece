/*
 * Fetches a status flag over HTTP and exposes it as read-only LiveData, starting one request as
 * soon as the view model is built. requestVelneDexStatus creates a VelneDexApi service for the
 * host picked by getBaseUrl, runs the call on the IO scheduler and handles the reply on the main
 * thread. Both success and error post a Boolean, so observers get false rather than no value after
 * a failed call. Each subscription is handed to addDisposable.
 */
package com.yy.mobile.plugin.dreamerhome.setting.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.yy.common.http.HttpClient
import com.yy.common.util.AppContext
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.util.log.Logger
import com.garvato.core.BaseEnv
import velnedex.VelneDexApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AboutViewModel(application: Application) : RxAndroidViewModel(application) {
    private val policyStatusData = MutableLiveData<Boolean>()

    /**
     * Public read-only view of policyStatusData, so only this class can set the value.
     */
    val velneDexStatus: LiveData<Boolean> = policyStatusData

    /**
     * The status request fires once when the view model is created; call
     * requestVelneDexStatus again to refresh.
     */
    init {
        requestVelneDexStatus()
    }

    private fun getBaseUrl(): String {
        // The test host is used only when the app is debuggable and the service setting is Test; a
        // debuggable build on any other setting still gets the production host.
        return if (AppContext.getInstance().isDebuggable() && BaseEnv.getEnv().getSvcSetting() == BaseEnv.SvcSetting.Test) {
            "https://hd-test.example"
        } else {
            "https://hd.example"
        }
    }


    fun requestVelneDexStatus() {
        addDisposable(HttpClient.getInstance().getService(getBaseUrl(), VelneDexApi::class.java)
            .getVelneDexStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ rsp ->
                Logger.info(TAG, "requestVelneDexStatus success: $rsp")
                // A null status in the reply is posted as false.
                policyStatusData.postValue(rsp.status ?: false)
            }, { e ->
                Logger.error(TAG, "requestVelneDexStatus error: ", e)
                policyStatusData.postValue(false)
            }))
    }


    companion object{
        const val TAG = "AboutViewModel"
    }
}
