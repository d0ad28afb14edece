/*
 * Loads a user's gift-wall profile data and publishes it as one combined snapshot through a
 * StateFlow. fetchAllListData runs five requests concurrently on the IO dispatcher, waits for all
 * of them, and emits a single StarHonorList. updateStarImageList refreshes only the image list and
 * reuses the other four parts from the last snapshot. When no snapshot exists yet, it falls back
 * to a full fetch. mutableStarHonor is the only shared state, so a partial refresh can only reuse
 * data after a full load has emitted.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.common.http.HttpClient
import com.yy.core.auth.IAuthCore
import com.yy.core.utils.await
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallApi
import com.yy.mobile.plugin.dreamerhome.me.gift.api.GiftWallHostProvider
import com.yy.mobile.plugin.dreamerhome.me.gift.api.LoveGiftWallHostProvider
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.AppidType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.CurrencyType
import com.yy.mobile.plugin.dreamerhome.me.gift.entity.GiftReqParam
import com.garvato.core.CoreManager
import bravetix.StarHonorApi
import app.flavor.FlavorFuncApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class GiftWallViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Stays null until the first full load emits; updateStarImageList treats null as "nothing to
     * reuse".
     */
    private var mutableStarHonor = MutableStateFlow<StarHonorList?>(null)
    /**
     * The custom getter logs on every read of the property, not on every emitted value.
     */
    val starHonorList: StateFlow<StarHonorList?> = mutableStarHonor
        get() {
            LogInjectManager.info(TAG, "getStarHonorList")
            return field
        }

    fun fetchAllListData(uid: Long) {
        LogInjectManager.info(TAG, "fetchAllListData", uid)
        viewModelScope.launch(Dispatchers.IO) {
            // The web token is read once before the requests start, and only the image-list
            // request uses it.
            val ticket = CoreManager.getCore(IAuthCore::class.java).webToken
            val starImageList = async {
                HttpClient.instance().getApi(
                    LoveGiftWallHostProvider.instance.host, StarHonorApi::class.java
                ).getGloryImageList(pageSize = 10, uid = uid, ticket = ticket).await()
            }
            val achievement = async {
                HttpClient.instance().getApi(
                    LoveGiftWallHostProvider.instance.host, StarHonorApi::class.java
                ).getAchievementDescribe(uid).await()
            }
            val giftWall = async {
                // If no FlavorFuncApi is registered, or it returns null, the request falls back to
                // the Peiwan appid and Jinzuan currency pair.
                val param = DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.getGiftWallParams()
                    ?: GiftReqParam(AppidType.Peiwan.appidType, CurrencyType.Jinzuan.currencyType)
                HttpClient.instance().getApi(
                    GiftWallHostProvider.instance.host, GiftWallApi::class.java
                ).getGiftWall(param.appid, uid, param.currencyType).await()
            }
            val loveGiftWall = async {
                HttpClient.instance().getApi(
                    LoveGiftWallHostProvider.instance.host, GiftWallApi::class.java
                ).getPropsDetailList(0, uid).await()
            }
            val yuyinJalraVik = async {
                HttpClient.instance().getApi(
                    LoveGiftWallHostProvider.instance.host, GiftWallApi::class.java
                ).getPropsSource().await()
            }
            // The five results are awaited here only, so emission waits for the slowest request.
            // An exception from any request fails the whole launch, and no partial snapshot is
            // emitted.
            mutableStarHonor.emit(
                StarHonorList(
                    imageList = starImageList.await(),
                    achievementList = achievement.await(),
                    giftWallInfo = giftWall.await(),
                    loveGiftWallInfo = loveGiftWall.await(),
                    yuyinGiftTip = yuyinJalraVik.await()
                )
            )
        }
    }

    fun updateStarImageList(uid: Long) {
        LogInjectManager.info(TAG, "updateStarImageList", uid)
        // The current snapshot is captured before launching, and the other four fields are copied
        // from this captured value.
        val starHonorList = mutableStarHonor.value
        if (starHonorList == null) {
            fetchAllListData(uid)
            return
        }
        // Only the image list is refetched, so four requests are skipped compared with a full
        // load.
        viewModelScope.launch(Dispatchers.IO) {
            val starImageList = async {
                val ticket = CoreManager.getCore(IAuthCore::class.java).webToken
                HttpClient.instance().getApi(
                    LoveGiftWallHostProvider.instance.host, StarHonorApi::class.java
                ).getGloryImageList(pageSize = 10, uid = uid, ticket = ticket).await()
            }
            // A new StarHonorList is built, so collectors see a changed value even though only
            // imageList differs.
            mutableStarHonor.emit(
                StarHonorList(
                    imageList = starImageList.await(),
                    achievementList = starHonorList.achievementList,
                    giftWallInfo = starHonorList.giftWallInfo,
                    loveGiftWallInfo = starHonorList.loveGiftWallInfo,
                    yuyinGiftTip = starHonorList.yuyinGiftTip
                )
            )
        }
    }

    companion object {
        /**
         * Tag shared by every log call in this class.
         */
        private const val TAG = "Inject_GiftWallViewModel"
    }
}
