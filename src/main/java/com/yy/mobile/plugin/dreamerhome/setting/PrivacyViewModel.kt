/*
 * Loads and saves several privacy switches over HTTP and republishes what the server returns
 * through replaying shared flows. The read methods and the album setter launch on viewModelScope
 * with the IO dispatcher, so callers get no result directly and must collect the flows instead.
 * Each flow replays its last value, so a collector that starts late still sees the latest state.
 * The ObneTia calls require a logged-in user; the setter is a suspend function that both updates
 * openObneTia and returns a BaseEntity built by setObneTiaFail.
 */
package com.yy.mobile.plugin.dreamerhome.setting

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.yy.common.http.HttpClient
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.utils.await
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.plugin.dreamerhome.me.gift.api.LoveGiftWallHostProvider
import com.yy.mobile.plugin.dreamerhome.star.bean.HideBody
import com.yy.mobile.plugin.dreamerhome.star.bean.StarHonorPrivacyInfo
import com.yy.mobile.plugin.dreamerhome.star.bean.YoStarAlbumHideRes
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.util.log.Logger

import bravetix.StarHonorApi

import app.obnetia.ObneTiaRepo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import okhttp3.ResponseBody

class PrivacyViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = ObneTiaRepo()

    /**
     * With replay = 1 a new collector receives the last emitted list at once; nothing is replayed
     * until getStarPrivacySetting has emitted.
     */
    private val _starPrivacyInfo = MutableSharedFlow<List<StarHonorPrivacyInfo>>(replay = 1)
    val starPrivacyInfo: SharedFlow<List<StarHonorPrivacyInfo>> = _starPrivacyInfo

    private val _openObneTia = MutableSharedFlow<Boolean>(replay = 1)
    val openObneTia: SharedFlow<Boolean> = _openObneTia

    private val _yoStarAlbumHide = MutableSharedFlow<Int>(replay = 1)
    val isHideYoStarAlbum: SharedFlow<Int> = _yoStarAlbumHide

    fun getStarPrivacySetting() {
        // 获取人气排名隐私保护
        viewModelScope.launch(Dispatchers.IO) {
            val resp = HttpClient.instance()
                .getApi(LoveGiftWallHostProvider.instance.getHost(), StarHonorApi::class.java)
                .getPrivacySetting().await()

            // A null response or a null list becomes an empty list, so collectors still get an
            // emission.
            val list = resp?.list ?: listOf()
            _starPrivacyInfo.emit(list)
        }
    }

    /**
     * The server status is only logged and no flow is updated, so a caller must call
     * getStarPrivacySetting again to see the stored values.
     */
    fun setStarPrivacySetting(info: List<StarHonorPrivacyInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            val status: BaseEntity? =
                HttpClient.instance()
                    .getApi(LoveGiftWallHostProvider.instance.getHost(), StarHonorApi::class.java)
                    .changePrivacySetting(info).await()
            Logger.info("PrivacyViewModel", "setStarPrivacySetting status: $status")
        }
    }

    fun getYoStarAlbumHide() {
        viewModelScope.launch(Dispatchers.IO) {
            val status: YoStarAlbumHideRes? =
                HttpClient.instance()
                    .getApi(HomeHostProvider.getInstance().getHost(), StarHonorApi::class.java)
                    .getYoSwitchAlbumHideReq().await()
            // A null response publishes 0.
            _yoStarAlbumHide.emit(status?.hide ?: 0)
            Logger.info("PrivacyViewModel", "getYoStarAlbumHide status: $status")
        }
    }

    fun setYoStarAlbumHide(isHide: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val status: ResponseBody? =
                HttpClient.instance()
                    .getApi(HomeHostProvider.getInstance().getHost(), StarHonorApi::class.java)
                    .setYoSwitchAlbumHideReq(HideBody(isHide)).await()
            // ResponseBody.string() reads the whole body, so it can be read only once here.
            Logger.info("PrivacyViewModel", "setYoStarAlbumHide status: ${status?.string()}")
        }
    }

    fun requestObneTiaSettings() {
        Logger.info("PrivacyViewModel", "requestObneTiaSettings")
        // Returning here emits nothing, so openObneTia keeps whatever value it last replayed, or
        // none.
        if (!LoginManager.isLogin()) {
            Logger.info("PrivacyViewModel", "requestObneTiaSettings no login")
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resp = repository.fetchObneTiaSettings()
                if (resp == null) {
                    Logger.warn("PrivacyViewModel", "requestObneTiaSettings failed")
                    _openObneTia.emit(false)
                    return@launch
                }
                Logger.info("PrivacyViewModel", "requestObneTiaSettings resp $resp ${resp.data}")
                // Only data == 1 counts as open; for example, data 0 or 2 publishes false.
                _openObneTia.emit(resp.data == 1)
            } catch (e: Exception) {
                Logger.error("PrivacyViewModel", "requestObneTiaSettings", e)
                _openObneTia.emit(false)
            }
        }
    }

    // Returns null when the user is not logged in.
    suspend fun setObneTiaSettings(isOpen: Boolean): BaseEntity? {
        Logger.info("PrivacyViewModel", "setObneTiaSettings $isOpen")
        if (!LoginManager.isLogin()) {
            Logger.info("PrivacyViewModel", "setObneTiaSettings no login")
            return null
        }

        // Each branch ends in setObneTiaFail, so the caller gets a BaseEntity whenever the user is
        // logged in, including after an exception.
        return withContext(Dispatchers.IO) {
            try {
                val resp = repository.updateObneTiaSettings(isOpen)
                if (resp == null) {
                    Logger.warn("PrivacyViewModel", "setObneTiaSettings failed")
                    setObneTiaFail()
                } else {
                    Logger.info("PrivacyViewModel", "setObneTiaSettings resp $resp")

                    // The server's data value decides the published state, not the isOpen
                    // argument.
                    _openObneTia.emit(resp.data == 1)

                    // Success responses also pass through setObneTiaFail, which keeps their result
                    // and replaces only a blank msg.
                    setObneTiaFail(resp)
                }
            } catch (e: Exception) {
                Logger.error("PrivacyViewModel", "setObneTiaSettings", e)
                setObneTiaFail()
            }
        }
    }

    // Copies the response result, falling back to -1 and a generic failure message.
    private fun setObneTiaFail(resp: BaseEntity? = null): BaseEntity {
        val baseEntity = BaseEntity()
        // For example, a response with result 0 keeps 0, while no response gives -1.
        baseEntity.result = resp?.result ?: -1
        baseEntity.msg = if (resp?.msg.isNullOrBlank()) {
            "开关设置失败，请稍后重试"
        } else {
            // This branch runs only when msg is non-blank, so the empty-string fallback is not
            // reached.
            resp?.msg ?: ""
        }

        return baseEntity
    }

    companion object
}
