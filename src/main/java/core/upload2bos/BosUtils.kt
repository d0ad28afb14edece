/*
 * Uploads a local file to BOS in two stages. It first posts a token request on the IO scheduler,
 * then builds an uploader from that token and starts it. Each upload is tracked by its file path
 * in two concurrent maps, one for the token request's Disposable and one for the running uploader,
 * so cancelUpload can stop either stage with the same path. A resume record of file key and upload
 * id is kept in preferences under a key derived from the path's MD5. It is written when the
 * uploader reports an upload id and cleared on completion or on an online error, so a later call
 * for the same path continues the same object.
 */
package core.upload2bos

import config.AppEnvironment

import android.content.Context

import com.yy.common.http.HttpClient
import com.yy.mobile.bizmodel.login.LoginManager
import com.yy.mobile.dreamer.baseapi.common.ApiEnvironment
import com.yy.mobile.util.ActivityUtil
import com.yy.mobile.util.CryptoUtil
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.StringUtils2
import com.yy.mobile.util.log.Logger
import prefs.PreferenceHelper
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.yycloud.bs2.BS2Factory
import com.yy.yycloud.bs2.uploader.IUploader

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object BosUtils {

    /**
     * Running uploaders keyed by file path; a second upload of the same path replaces the earlier
     * entry, and onProcess forwards progress only while an entry exists.
     */
    private val uploaders: MutableMap<String, IUploader> = ConcurrentHashMap()

    /**
     * Token-request subscriptions keyed by file path, so cancelUpload can abort an upload that has
     * not yet reached the uploader stage.
     */
    private val disposables: MutableMap<String, Disposable> = ConcurrentHashMap()

    /**
     * Configured once when the object is first used; every uploader made by uploadBos shares this
     * BOS mode and task pool.
     */
    private val bs2Factory = BS2Factory.getInstance().also {
        it.setUseBos(true) //显式调用，使用BOS
        it.setTaskPool(YYTaskExecutor.getTaskPool())
    }

    @JvmStatic
    fun uploadBos(context: Context?,
                  fileName: String?,
                  fileType: Int?,
                  bizType: Int?,
                  listener: IUploader.IUploaderEventListener? = null) {

        // A missing context, a missing path or a nonexistent file fails synchronously with error
        // code 1, and no request is sent.
        if (context == null || fileName == null || !FileUtil.isFileExist(fileName)) {
            listener?.onError(null, 1, "文件不存在")
            return
        }

        // Only fileType 3 sets the first field of the token request body to 1; the uploader itself
        // is always created with true further down.
        val useSSL = fileType == 3

        // Concatenates the current milliseconds, a random UUID, the user id and the file's base
        // name, so two requests for the same file send different values.
        val getTokenTime = "${System.currentTimeMillis()}${UUID.randomUUID()}${LoginManager.getUid()}${File(fileName).name}"
        Logger.i("BOSUtils", "request fileName: $getTokenTime")
        val retrofit = HttpClient.getInstance().create(AppEnvironment.RankUrls.getUploadBaseUrl(), TokenService::class.java)
        val body = UploadBody(if (useSSL) 1 else 0, ApiEnvironment.getInstance().hostName(), getTokenTime, bizType)
        // The token request runs on the IO scheduler, so the success and error lambdas below, and
        // the listener calls they make, run off the caller's thread.
        val disposable = retrofit.fetchToken(body)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    nbResponse ->
                    val bosToken = nbResponse.data
                    Logger.i("BOSUtils", "bosToken: bucket: ${bosToken.bucket}, endPoint: ${bosToken.endPoint}")
                    // The resume key depends only on the path: for /sdcard/a.mp4 it is the MD5 of
                    // that string followed by -bos, so uploading the same path again finds the
                    // earlier record.
                    val continueFileSpKey = "${CryptoUtil.md5(fileName)}-bos"
                    Logger.i("BOSUtils", "try get ContinueFile use key: $continueFileSpKey")
                    val continueFile: ContinueFile? = PreferenceHelper.getInstance().getObj(continueFileSpKey, ContinueFile::class.java) as? ContinueFile

                    val fileKey: String?
                    val uploadId: String?
                    if (continueFile != null) {
                        fileKey = continueFile.fileKey
                        uploadId = continueFile.uploadId
                        Logger.i("BOSUtils", "has Continue File: $continueFile")
                    } else {
                        fileKey = bosToken.getFileNameWithPathPrefix()
                        uploadId = null
                    }

                    Logger.i("BOSUtils", "upload: $fileName, fileKey: $fileKey, uploadId: $uploadId")

                    // 全部采用 https
                    val uploader = bs2Factory.createUploader(context, true)

                    // fileType 2 is sent as video/mp4; other types keep the uploader's default
                    // content type.
                    if (fileType == 2) {
                        uploader.setContentType("video/mp4")
                        Logger.i("BOSUtils", "setContentType: video/mp4")
                    }

                    uploader.init(bosToken.bucket, fileKey, fileName, uploadId,
                            bosToken.ak, bosToken.sk,
                            bosToken.endPoint
                    ) { bucket: String, key: String, method: String ->
                        Logger.i("BOSUtils", "return bucket: $bucket, key: $key, method:$method")
                        // The signer ignores bucket, key and method and returns the same token for
                        // every request of this upload.
                        bosToken.token
                    }


                    uploader.addEventListener(object : IUploader.IUploaderEventListener {
                        override fun onComplete(uploader: IUploader?, downloadUrl: String?) {
                            Logger.i("BOSUtils", "upload onComplete")
                            Logger.d("BOSUtils", "downloadUrl: $downloadUrl")
                            val newDownloadUrl = if (StringUtils2.isEmpty(downloadUrl)
                                    || StringUtils2.isEmpty(bosToken.bs2Url)
                                    || StringUtils2.isEmpty(bosToken.endPoint)) {
                                downloadUrl
                            } else {
                                try {
                                    Logger.i("BOSUtils", "replace new host")
                                    downloadUrl!!.replaceFirst(bosToken.endPoint!!, bosToken.bs2Url)
                                } catch (e: Exception) {
                                    Logger.error("BOSUtils", e)
                                    downloadUrl
                                }
                            }
                            Logger.i("BOSUtils", "new downloadUrl: $newDownloadUrl")
                            listener?.onComplete(uploader, newDownloadUrl)
                            // Completion clears the resume record so the next upload of this path
                            // starts fresh, and it drops both tracking entries.
                            PreferenceHelper.getInstance().putObject(continueFileSpKey, null)
                            disposables.remove(fileName)
                            uploaders.remove(fileName)
                        }

                        override fun onProcess(uploader: IUploader?, percent: Float, totalLen: Long, currentLen: Long) {
                            // Progress is forwarded only while this path is in uploaders; the
                            // entry is added after start() and removed by cancelUpload, so
                            // progress before registration or after cancellation is dropped.
                            if (uploaders.containsKey(fileName)) {
                                listener?.onProcess(uploader, percent, totalLen, currentLen)
                            }
                        }

                        override fun onError(uploader: IUploader?, errcode: Int, errMsg: String?) {
                            Logger.i("BOSUtils", "upload onError: $errMsg")
                            // The resume record is kept when the network is down, so a retry after
                            // reconnecting continues the same upload; with the network available
                            // the failure is treated as final and the record is cleared.
                            if (ActivityUtil.isNetworkAvailable(context)) {
                                PreferenceHelper.getInstance().putObject(continueFileSpKey, null)
                            }
                            listener?.onError(uploader, errcode, errMsg)
                            disposables.remove(fileName)
                            uploaders.remove(fileName)
                        }

                        override fun onStart(uploader: IUploader?) {
                            Logger.i("BOSUtils", "upload onStart")
                            listener?.onStart(uploader)
                        }
                    })

                    // Persists the key and the upload id as soon as the uploader reports one; this
                    // is the record the lookup above reads on the next call for this path.
                    uploader.addUploadIdListener { uploadId: String ->
                        val continueFile = ContinueFile(fileKey, uploadId)
                        Logger.i("BOSUtils", "store ContinueFile: $continueFile, key: $continueFileSpKey")
                        PreferenceHelper.getInstance().putObject(continueFileSpKey, continueFile)
                    }

                    val result = uploader.start()
                    Logger.i("BOSUtils", "start upload: $fileName by uploader: $uploader. result: $result")
                    // Registered only after start() returns, which gates the progress forwarding
                    // in onProcess.
                    uploaders[fileName] = uploader
                }, {
                    throwable ->
                    Logger.e("BOSUtils", "upload: $fileName. getToken fail", throwable)
                    // A failed token request is reported with the same code 1 as a missing file,
                    // with the throwable's string as the message.
                    listener?.onError(null, 1, "$throwable")
                })
        // Stores the subscription under the path so cancelUpload can dispose the token request.
        if (disposable != null) {
            disposables[fileName] = disposable
        }
    }

    @JvmStatic
    fun cancelUpload(fileName: String?) {
        Logger.i("BOSUtils", "cancelUpload: $fileName")
        if (fileName == null) {
            return
        }

        // Disposing keeps a pending token request from reaching the uploader stage, and stopping
        // the uploader ends a running transfer; if either map lacks the path, that step is
        // skipped.
        disposables.remove(fileName)?.dispose()
        uploaders.remove(fileName)?.stop()
    }

}
