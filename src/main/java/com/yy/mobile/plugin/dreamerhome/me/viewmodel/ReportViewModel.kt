/*
 * Submits a report against a user in two stages and exposes the outcome as a Boolean LiveData.
 * First the file is uploaded through UploadService. On success the local file is deleted and the
 * upload response becomes the report content. The second stage either goes through BlockService,
 * whose result arrives later as a ReportEvent on EventBus, or calls ReportApi directly, depending
 * on FlavorFuncApi. Any stage can post false, but only the second stage posts true.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.flavor.FlavorFuncApi
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.core.room.protocol.BaseEntity
import com.yy.core.yyp.smart.SmartFlyper
import com.yy.mobile.EventBus
import com.yy.mobile.lifecycle.RxAndroidViewModel
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.Logger
import event.ReportEvent
import service.ServiceLocator
import block.BlockService
import report.ReportApi
import upload.UploadService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ReportViewModel(application: Application) : RxAndroidViewModel(application) {

    private val mutableReportResult = MutableLiveData<Boolean>()
    private val reportResult: LiveData<Boolean> = mutableReportResult
    /**
     * Holds the IM path's ReportEvent subscription, so a repeated report replaces it instead of
     * adding a second listener.
     */
    private var reportEventDisposable: Disposable? = null

    fun reportUser(uid: Long, filePath: String, type: Int) {
        Logger.debug(TAG, "getReportResult $filePath $type")
        // If no UploadService is registered, nothing is uploaded and no result is posted.
        ServiceLocator.get(UploadService::class.java)?.apply {
            uploadToBs2Observable(filePath, type, 3)
                ?.map {
                    Logger.debug(TAG, "getReportResult accept: $it")
                    // Only code 0 continues. The map runs before observeOn, so the second stage
                    // starts on the upload's emitting thread.
                    if (it.code == 0) {
                        FileUtil.delete(filePath)
                        reportStep2(uid, it.response)
                        return@map true
                    }
                    return@map false
                }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // True is ignored here because the second stage posts the final success.
                    if (it != true) {
                        mutableReportResult.value = false
                    }
                }, {
                    mutableReportResult.value = false
                    Logger.warn(TAG, "getReportResult error", it)
                })?.also {
                    addDisposable(it)
                }
        }
    }

    private fun reportStep2(tUserId: Long, content: String) {
        // The IM path is taken only when FlavorFuncApi exists and shouldReportImChat returns true.
        // A missing API or false falls through to the elvis branch.
        DartsApi.getDartsNullable(FlavorFuncApi::class.java)?.takeIf {
            it.shouldReportImChat()
        }?.also {
            reportWithImChat(tUserId, content)
        } ?: reportWithoutImChat(tUserId, content)
    }

    /**
     * 走im的上报逻辑
     */
    private fun reportWithImChat(tUserId: Long, content: String) {
        // Subscribing before reportPerson ensures the resulting ReportEvent is not missed. A null
        // entity or any result other than 0 counts as failure.
        reportEventDisposable?.dispose()
        addDisposable(
            EventBus.getDefault().observe(ReportEvent::class.java, true, true)
                .subscribe({
                    mutableReportResult.value = it.entity?.result == 0
                    Logger.debug(TAG, "reportWithImChat $it")
                }, {
                    Logger.error(TAG, "reportWithImChat", it)
                }).also { reportEventDisposable = it }
        )
        ServiceLocator.get(BlockService::class.java)?.reportPerson(
            tUserId,
            content,
            1,
            ""
        )
    }

    @SuppressLint("CheckResult")
    private fun reportWithoutImChat(tUserId: Long, content: String) {
        val reportApi = SmartFlyper.instance.getRetrofit().create(ReportApi::class.java)
        reportApi.reportPersonOrIm(
            tUserId,
            "",
            content,
            emptyList(),
            emptyList(),
            emptyList(),
            1
        ).observeOn(AndroidSchedulers.mainThread()).subscribe({
            Logger.debug(TAG, "reportPersonOrIm success $it")
            mutableReportResult.value = true
            EventBus.getDefault().post(ReportEvent(it))
        }, {
            Logger.debug(TAG, "reportPersonOrIm error $it")
            mutableReportResult.value = false
            // The entity with result -1 makes ReportEvent listeners see a failure.
            EventBus.getDefault().post(ReportEvent(BaseEntity().apply {
                result = -1
            }))
        })
    }

    fun getReportResult(): LiveData<Boolean> {
        return reportResult
    }

    companion object {
        private const val TAG = "ReportViewModel"
    }

}
