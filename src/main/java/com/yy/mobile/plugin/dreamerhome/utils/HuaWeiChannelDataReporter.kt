/*
 * Reports the install track id recorded by Huawei AppGallery as a statistics event.
 * statisticSecChannel acts only on EMUI and moves onto the RxJava IO scheduler. Its success path
 * reads the track id from the AppGallery content provider and reports it, while any error in the
 * chain reports "none". getTrackId also falls back to "none" when the query throws or lacks the
 * expected column, so an event is still sent.
 */
package com.yy.mobile.plugin.dreamerhome.utils

import statistic.StatisticApi
import service.ServiceLocator
import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.util.AppContext
import com.yy.immersion.RomUtils
import com.yy.mobile.util.log.Logger
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import tv.athena.util.CollectionUtils

object HuaWeiChannelDataReporter {

    private const val TAG = "HuaWeiChannelDataReporter"

    private const val HUAWEI_CHANNEL_URL = "content://com.huawei.appmarket.commondata/item/5"

    /**
     * 统计渠道信息并上报
     */
    @SuppressLint("CheckResult")
    fun statisticSecChannel() {
        LogInjectManager.info("Inject_HuaWeiChannelDataReporter", arrayOf<Any?>("statisticSecChannel"))
        if (RomUtils.isEmui()) {
            // Single.just is only a trigger: the provider query runs in the success callback on
            // the IO thread. Errors from the chain, including a timeout, go to reportNoneOnError.
            Single.just("go")
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe({ reportTrackIdOnSuccess(it) }, { reportNoneOnError(it) })
        } else {
            Logger.i(TAG, "is not EMUI")
        }
    }

    private fun reportHuaWeiChannelData(trackId: String?) {
        LogInjectManager.info("Inject_HuaWeiChannelDataReporter", arrayOf<Any?>("reportHuaWeiChannelData", trackId))
        val params = HashMap<String, String>()
        // A null id is sent as the literal string "null", so sec_chnl is always present.
        params["sec_chnl"] = trackId ?: "null"
        val statisticApi = ServiceLocator.getService(StatisticApi::class.java)
        // Nothing is sent when no StatisticApi service is registered.
        statisticApi?.sendEventStatistic("12401", "0001", params)
    }

    private fun reportTrackIdOnSuccess(go: String?) {
        LogInjectManager.info("Inject_HuaWeiChannelDataReporter", arrayOf<Any?>("statisticSecChannel\$lambda-0", go))
        // 查询当前渠道
        reportHuaWeiChannelData(getHuaWeiSecTrackId())
    }

    private fun reportNoneOnError(throwable: Throwable?) {
        LogInjectManager.info(
            "Inject_HuaWeiChannelDataReporter",
            arrayOf<Any?>("statisticSecChannel\$lambda-1", throwable)
        )
        reportHuaWeiChannelData("none")
    }

    /**
     * 华为商店信息
     */
    private fun getHuaWeiSecTrackId(): String {
        LogInjectManager.info("Inject_HuaWeiChannelDataReporter", arrayOf<Any?>("getHuaWeiSecTrackId"))
        val trackId = getTrackId()
        Logger.i(TAG, "getHuaWeiSecTrackId trackId = $trackId")
        // An id that CollectionUtils.isNullOrEmpty rejects is reported as "none".
        return if (CollectionUtils.isNullOrEmpty(trackId)) {
            "none"
        } else {
            trackId
        }
    }

    /**
     * 获取华为应用市场记录的安装信息
     *
     * 第4列trackid为包含渠道号等信息的JSON字符串
     */
    private fun getTrackId(): String {
        LogInjectManager.info("Inject_HuaWeiChannelDataReporter", arrayOf<Any?>("getTrackId"))
        var appid: String? = null
        val pkgName = AppContext.getInstance().appContext.packageName
        val uri = Uri.parse(HUAWEI_CHANNEL_URL)
        val contentResolver = AppContext.getInstance().appContext.contentResolver
        val selectionArgs = arrayOf(pkgName)
        Logger.i(TAG, "getTrackId pkgName = $pkgName")
        var cursor: Cursor? = null
        try {
            // The package name is given only as selection arguments with a null selection, so the
            // provider decides how to match it. The cursor is closed in finally whether the query
            // succeeds or throws.
            cursor = contentResolver.query(uri, null, null, selectionArgs, null)
            Logger.i(TAG, "getTrackId cursor = $cursor")
            cursor?.apply {
                moveToFirst()
                Logger.i(TAG, "packageName=${pkgName}")
                // Column 4 holds the track id JSON; columns 1 to 3 are times logged for diagnosis.
                // A cursor with fewer than five columns leaves the id null.
                if (columnCount > 4) {
                    Logger.i(TAG, "enter appgallery time=" + getString(1))
                    Logger.i(TAG, "installed time=" + getString(2))
                    Logger.i(TAG, "donwload time=" + getString(3))
                    Logger.i(TAG, "track id=" + getString(4))
                    appid = getString(4)
                } else {
                    Logger.e(TAG, "appgallery not support")
                }
            }
        } catch (e: Exception) {
            Logger.e(TAG, e)
        } finally {
            cursor?.close()
        }
        if (!CollectionUtils.isNullOrEmpty(appid)) {
            try {
                // The JSON is parsed only for logging. A parse error or missing key throws
                // JSONException, which is printed, and the raw string is still returned.
                val jsonObject = JSONObject(appid)
                Logger.i(TAG, "json channel id=" + jsonObject.getString("channel"))
                Logger.i(TAG, "json callback=" + jsonObject["callback"])
                Logger.i(TAG, "json taskid=" + jsonObject["taskid"])
                Logger.i(TAG, "json subTaskId =" + jsonObject["subTaskId"])
                Logger.i(TAG, "json RTAID =" + jsonObject["RTAID"])
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return appid ?: "none"
    }
}
