/*
 * Shows a bottom menu for a piece of user media, offering to save it to the gallery or to report
 * it, and then carries out the chosen action. show builds the first menu. Its report item opens a
 * second menu of reasons from showReport, and either reason posts a ReportData tip-off through
 * ReportApi while a LoadingView is shown. The save item sends a one-address list to savePhoto,
 * which fetches the image bytes and writes them through a SavePhotoRequest. A longer list instead
 * downloads the first address on a background task into the config directory. The host should call
 * release when it goes away, so pending Rx callbacks are dropped and the loading view is removed.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.app.Activity
import android.content.DialogInterface
import android.net.Uri
import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.common.Image.ImageManager
import com.yy.common.http.DownloadCallback
import com.yy.common.http.HttpClient
import com.yy.core.permissionutils.PermissionUtils
import com.yy.core.report.ReportData
import report.ReportApi
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.file.FileRequestException
import com.yy.mobile.file.FileRequestManager
import com.yy.mobile.file.data.DataRequest
import com.yy.mobile.file.data.FileResult
import com.yy.mobile.file.data.FileTarget
import com.yy.mobile.file.data.RequestConfig
import com.yy.mobile.plugin.dreamerhome.R
import com.yy.mobile.repository.HomeHostProvider
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.LogUtil
import com.yy.mobile.util.media.MediaSaver
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.peiwan.baseui.widget.dialog.DialogBuilder
import com.yy.peiwan.baseui.widget.dialog.DialogItem
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.baseui.widget.view.LoadingView
import com.yy.peiwan.util.ViewUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 视频/图片的 举报编辑框
 */
internal class PlayerCenterVideoReportDialog(private val activity: Activity) {

    /**
     * Holds the report and image-load subscriptions, and release clears it. The video download is
     * not added here, so release does not cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created lazily by showLoadingView and set back to null by hideLoadingView, so each report
     * starts with a new view.
     */
    private var loadingView: LoadingView? = null

    /**
     * Both reason items run the same report with the same arguments. The chosen reason text is not
     * passed on, so the report uses the type that show received.
     */
    private fun showReport(type: Int, uid: Long, urls: ArrayList<String>?) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "showReport", type, uid, urls)
        val options = getReportItems {
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog\$showReport\$1", "invoke")
            reportUserContent(type, uid, urls)
        }
        DialogBuilder(activity).showItems(options, "取 消")
    }

    /**
     * Returns a fixed two-item list in which each item only calls onReport. This lets showReport
     * bind the report arguments once, in a single closure.
     */
    private fun getReportItems(onReport: () -> Unit): List<DialogItem> {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "getReportItems", onReport)
        return listOf(
            DialogItem("政治，色情等非法内容") {
                LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "getReportItems\$lambda-5", onReport)
                onReport()
            },
            DialogItem("低俗擦边") {
                LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "getReportItems\$lambda-6", onReport)
                onReport()
            }
        )
    }

    /**
     * Reuses the view if one exists, otherwise creates it hidden with activity as host, then sets
     * the message and makes it visible. A second call only replaces the text.
     */
    private fun showLoadingView(msg: String) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "showLoadingView", msg)
        if (loadingView == null) {
            loadingView = LoadingView(activity).apply {
                setHostActivity(activity)
                visibility = View.INVISIBLE
            }
        }
        loadingView?.apply {
            setMessage(msg)
            visibility = View.VISIBLE
        }
    }

    /**
     * When no view exists this only clears the field, so release can call it even if no report
     * ever ran.
     */
    private fun hideLoadingView() {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "hideLoadingView")
        loadingView?.visibility = View.INVISIBLE
        loadingView?.let { ViewUtils.removeFromParent(it) }
        loadingView = null
    }

    /**
     * Sends the request only when urls has at least one entry and uid is above zero. For example,
     * uid 0 or an empty list shows the invalid-parameter toast with no network call.
     */
    private fun reportUserContent(type: Int, uid: Long, urls: ArrayList<String>?) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "reportUserContent", type, uid, urls)
        if (!urls.isNullOrEmpty() && uid > 0) {
            showLoadingView("举报中...")
            // The service is created on each report against the host returned by HomeHostProvider.
            val reportService = HttpClient.getInstance()
                .createService(HomeHostProvider.instance.getHost(), ReportApi::class.java)
            disposables.add(
                reportService.reportUserTipOff(ReportData(type, uid, urls))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "reportUserContent\$lambda-8", this, it)
                        hideLoadingView()
                        // On success the fixed success text is shown. On failure the server's msg
                        // is shown, unless it is null or empty, in which case the generic failure
                        // text is used.
                        val msg = if (it.isSuccess) {
                            "举报成功，我们将在24小时内处理该问题"
                        } else {
                            it.msg?.takeIf { msg -> msg.isNotEmpty() } ?: "举报失败"
                        }
                        ToastUtil.show(msg)
                    }, {
                        // The error path covers thrown errors, such as a failed connection: it
                        // logs, hides the loading view and shows the network hint.
                        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "reportUserContent\$lambda-9", this, it)
                        LogUtil.error(TAG, "reportUserTipOff error", it)
                        hideLoadingView()
                        ToastUtil.show("举报失败，请检查网络连接是否正常")
                    })
            )
        } else {
            ToastUtil.show("举报失败，参数无效")
        }
    }

    /**
     * All work runs inside the callback handed to PermissionUtils.requestPermission, and an empty
     * list does nothing there.
     */
    private fun saveVideo(urls: ArrayList<String>) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "saveVideo", urls)
        PermissionUtils.requestPermission(activity, {
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "saveVideo\$lambda-11", urls, this)
            if (urls.isNotEmpty()) {
                val url = urls[0]
                // 只有一个地址时按图片保存，否则下载第一个地址的视频
                if (urls.size == 1) {
                    savePhoto(url)
                } else {
                    var fileName = Uri.parse(url).path ?: ""
                    val index = fileName.lastIndexOf("/")
                    if (index > -1) {
                        fileName = fileName.substring(index + 1)
                    }
                    val path = BasicConfig.getInstance().configDir.absolutePath + File.separator + fileName
                    // The download call is started from a YYTaskExecutor task rather than from the
                    // permission callback's thread.
                    YYTaskExecutor.execute {
                        LogInjectManager.info(
                            "Inject_PlayerCenterVideoReportDialog",
                            "saveVideo\$lambda-11\$lambda-10", url, path, this
                        )
                        HttpClient.getInstance()
                            .downloadFile(url, path, null, object : DownloadCallback<String> {
                                override fun onResponse(response: String?) {
                                    LogInjectManager.info(
                                        "Inject_PlayerCenterVideoReportDialog\$saveVideo\$1\$1\$1",
                                        "onResponse", response
                                    )
                                    // Success is judged by whether the file exists at path, not by
                                    // the response value. Only then is the path handed to
                                    // MediaSaver.saveVideo.
                                    val result = if (FileUtil.isFileExist(path)) {
                                        MediaSaver.instance.saveVideo(activity, path)
                                        "视频已保存至系统相册"
                                    } else {
                                        "保存失败"
                                    }
                                    ToastUtil.show(result)
                                }
                            })
                    }
                }
            }
        })
    }

    private fun savePhoto(url: String) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "savePhoto", url)
        // The directory is the relative path Dreamer/saved, built from TOP_PATH, and FileTarget
        // receives it unchanged.
        val dir = TOP_PATH + File.separator + "saved"
        // Checks run in order: a URL that ImageManager treats as GIF gets .gif, then JPG gets
        // .jpg, and anything else falls back to .png.
        val fileSuffix = when {
            ImageManager.isGif(url) -> ".gif"
            ImageManager.isJpg(url) -> ".jpg"
            else -> ".png"
        }
        // The name is the current time in milliseconds plus the suffix, so saves made in different
        // milliseconds do not share a name.
        val fileName = "${System.currentTimeMillis()}$fileSuffix"

        // No subscribeOn is set here, so loadImageBytes decides where loading runs. Only the
        // result handling is moved to the main thread.
        disposables.add(
            ImageManager.getInstance().loadImageBytes(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "savePhoto\$lambda-12", dir, fileName, this, it)
                    val request = FileTarget(dir, fileName)
                    processFileData(fileName, request, it)
                }, {
                    LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "savePhoto\$lambda-13", it)
                    LogUtil.error(TAG, "savePhoto error", it)
                    ToastUtil.show("保存失败，重新启动APP再尝试")
                })
        )
    }

    /**
     * Wraps the bytes in a SavePhotoRequest, attaches success and error listeners, and submits it
     * to FileRequestManager. The catch covers only a FileRequestException thrown while building or
     * submitting, and that path logs without a toast.
     */
    private fun processFileData(fileName: String, config: RequestConfig, fileData: ByteArray) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "processFileData", fileName, config, fileData)
        try {
            val request = SavePhotoRequest(activity, config).apply {
                setFileData(fileData)
                setSuccessListener { result: FileResult ->
                    LogInjectManager.info(
                        "Inject_PlayerCenterVideoReportDialog",
                        "processFileData\$lambda-14", this@PlayerCenterVideoReportDialog, fileName, result
                    )
                    // The written file's absolute path is passed to MediaSaver along with the same
                    // timestamped fileName.
                    MediaSaver.instance.saveImage(activity, result.file.absolutePath, fileName, null)
                    ToastUtil.show("图片已保存至系统相册")
                }
                // Errors reported asynchronously by the file request arrive here, not in the
                // surrounding catch.
                setErrorListener { error: FileRequestException ->
                    LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "processFileData\$lambda-15", error)
                    ToastUtil.show("保存失败，重新启动APP再尝试")
                    LogUtil.error(TAG, "save pic error: ${error.message}")
                }
            }
            FileRequestManager.getInstance().submitFileRequest(request)
        } catch (e: FileRequestException) {
            LogUtil.error(TAG, "Save photo error.", e)
        }
    }

    /**
     * A DataRequest that carries its bytes in memory. setFileData stores them in the inherited
     * mData and getCustomData returns them, so setFileData must run before the request is
     * submitted.
     */
    class SavePhotoRequest(activity: Activity, config: RequestConfig) : DataRequest(activity, config) {

        fun setFileData(fileData: ByteArray) {
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog\$SavePhotoRequest", "setFileData", fileData)
            mData = fileData
        }

        override fun getCustomData(): ByteArray {
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog\$SavePhotoRequest", "getCustomData")
            return mData
        }
    }

    fun show(type: Int, uid: Long, urls: ArrayList<String>?) {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "show", type, uid, urls)
        LogUtil.debug(TAG, "show type=${type}, uid=$uid, urls=$urls")
        val items = mutableListOf<DialogItem>()
        if (!urls.isNullOrEmpty()) {
            // The label reads "save image" only when type equals 13, otherwise "save video". The
            // action is saveVideo in both cases, and it chooses photo or video by list size, not
            // by type.
            val text = if (13 == type) "保存图片" else "保存视频"
            items.add(DialogItem(text) {
                LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "show\$lambda-0", this, urls)
                saveVideo(urls)
            }
                .apply {
                    // The save item's text color comes from the app context's resources, not from
                    // activity.
                    textColor =
                        BasicConfig.getInstance().appContext.resources.getColor(R.color.color_class_highlight)
                })
        }

        // The report item is always added, even when urls is empty. In that case reportUserContent
        // rejects it with the invalid-parameter toast.
        items.add(DialogItem("举报") {
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "show\$lambda-2", this, type, uid, urls)
            showReport(type, uid, urls)
        }
            .apply {
                textColor =
                    BasicConfig.getInstance().appContext.resources.getColor(R.color.color_design_highlight)
            })

        // The cancel callback only logs, and cancelling starts no action.
        DialogBuilder(activity).showItemsWithCancel(null, items, "取 消") { dialog: DialogInterface ->
            LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "show\$lambda-4", dialog)
        }
    }

    /**
     * Disposing first means an in-flight report will never reach hideLoadingView, so the view is
     * hidden and removed here.
     */
    fun release() {
        LogInjectManager.info("Inject_PlayerCenterVideoReportDialog", "release")
        disposables.clear()
        hideLoadingView()
    }

    companion object {
        private const val TAG = "PlayerCenterVideoReportDialog"
        /**
         * First segment of the relative directory that savePhoto writes images into.
         */
        private const val TOP_PATH = "Dreamer"
    }

}
