/*
 * Handles rewardAd/show links by playing a rewarded ad through the host's AdService. The handler
 * built by createShowRewardAdApi reads the activity and URI from its INavParam and posts handle to
 * the UI thread, wrapping the call so that any Throwable is logged rather than thrown. handle
 * reads adId, customJson and retryCount from the query. It stops early on a missing adId, a
 * finishing or destroyed activity, or an absent ad service. Otherwise it calls loadAndShow with a
 * listener whose callbacks log the milliseconds elapsed since that call.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist

import adcallback.RewardAdListener
import adconfig.AdSlotType
import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.dreamer.adapi.AdService
import com.yy.mobile.ui.utils.rest.base.INavParam
import com.yy.mobile.ui.utils.rest.base.IRestApiEx
import com.yy.mobile.ui.utils.rest.base.IRestApiList
import com.yy.mobile.ui.utils.rest.base.NavRestApi
import com.yy.mobile.util.log.Logger

/**
 * 处理 rewardAd/show?adId=xxx&customJson=xxx&retryCount=n，播放激励广告。
 */
class RewardAdApiList : IRestApiList {

    /**
     * A single handler is exposed, and the list is built anew on each call.
     */
    override fun getList(): List<IRestApiEx> = mutableListOf(createShowRewardAdApi())

    private fun createShowRewardAdApi(): IRestApiEx {
        return object : NavRestApi() {

            override fun getAuthority(): String = "rewardAd"
            override fun getPath(): String = "show"
            override fun run() {
                val param = getParam() as INavParam
                val activity = param.myActivity
                val uri = param.myUrl
                Logger.infoFormat(TAG, "run enter uri=%s activity=%s finishing=%b", uri.toString(), activity.javaClass.simpleName, activity.isFinishing)
                activity.runOnUiThread {
                    // The outer instance is passed in because handle belongs to RewardAdApiList
                    // and not to this anonymous handler.
                    runReward(this@RewardAdApiList, activity, uri)
                }
            }

            private fun runReward(api: RewardAdApiList, activity: Activity, uri: Uri) {
                try {
                    api.handle(activity, uri)
                } catch (e: Throwable) {
                    Logger.w(TAG, "run fail uri=$uri e=$e")
                }
            }
        }
    }

    /** 在主线程里调用，弹出激励广告。 */
    private fun handle(activity: Activity, uri: Uri) {
        val adId = uri.getQueryParameter(PARAM_AD_ID)
        val customJson = uri.getQueryParameter(PARAM_CUSTOM_JSON)
        // A missing or non-numeric retryCount falls back to 0, so retryCount=abc gives 0 while
        // retryCount=3 gives 3.
        val retryCount = uri.getQueryParameter(PARAM_RETRY_COUNT)?.toIntOrNull() ?: 0
        Logger.infoFormat(TAG, "parsed adId=%s customJson=%s retryCount=%d allParams=%s", adId ?: "", customJson ?: "-", retryCount, uri.queryParameterNames)
        // An empty value such as adId= is rejected the same way as a missing parameter.
        if (adId.isNullOrEmpty()) {
            Logger.w(TAG, "abort: adId empty, uri=$uri")
            return
        }
        // This is checked inside the posted block because the activity may have begun finishing
        // between the post in run and this call.
        if (activity.isFinishing || activity.isDestroyed) {
            Logger.w(TAG, "abort: activity invalid, adId=$adId")
            return
        }
        // A host without the ad service yields null here, which leads to a logged abort.
        val ad = DartsApi.getDartsNullable(AdService::class.java)
        if (ad == null) {
            Logger.w(TAG, "abort: IAdService null(宿主广告能力不可用), adId=$adId")
            return
        }
        val slot = AdSlotType.rewardSlot()
        Logger.infoFormat(TAG, "loadAndShow call slot=%s isReady=%b adId=%s", slot.position, ad.isReady(slot), adId)
        // elapsedRealtime is monotonic, so changes to the wall clock do not skew the costs that
        // the callbacks log.
        val startMs = SystemClock.elapsedRealtime()
        ad.reward().loadAndShow(activity, slot, object : RewardAdListener {
            override fun onAdShow() {
                logCost("onAdShow(曝光)", startMs, adId)
            }

            override fun onVideoComplete() {
                logCost("onVideoComplete(播放完成)", startMs, adId)
            }

            override fun onReward() {
                logCost("onReward(发奖条件达成)", startMs, adId)
            }

            override fun onAdClose() {
                logCost("onAdClose(关闭)", startMs, adId)
            }

            // Errors log their cost at warning level directly instead of going through logCost.
            override fun onError(code: Int, msg: String?) {
                val cost = SystemClock.elapsedRealtime() - startMs
                Logger.w(TAG, "onError code=$code msg=$msg cost=${cost}ms adId=$adId")
            }
        }, adId, customJson, retryCount)
        // Reaching this line only means that loadAndShow returned, and the outcome is reported
        // through the listener callbacks.
        Logger.infoFormat(TAG, "loadAndShow returned(异步等待回调) adId=%s", adId)
    }

    /**
     * The cost is measured from the startMs captured in handle, so a callback 1500 ms after
     * loadAndShow was called logs cost=1500ms.
     */
    private fun logCost(stage: String, startMs: Long, adId: String?) {
        Logger.infoFormat(TAG, "%s cost=%dms adId=%s", stage, SystemClock.elapsedRealtime() - startMs, adId)
    }

    companion object {
        private const val TAG = "RewardAdApiList"
        private const val PARAM_AD_ID = "adId"
        private const val PARAM_CUSTOM_JSON = "customJson"
        private const val PARAM_RETRY_COUNT = "retryCount"
    }
}
