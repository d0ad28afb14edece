/*
 * Adapts BosUtils to the Bs2Uploader interface, offering a fire-and-forget upload and an
 * Observable that reports the result. The two-argument overloads pass business type 0. The
 * Observable starts the upload only when subscribed and turns the listener callbacks into one
 * UploadResult or a stream error. When the subscriber disposes, it cancels the upload by file
 * path.
 */
package core.upload2bos

import bs2.Bs2Uploader
import bs2.UploadResult

import com.yy.common.util.AppContext
import com.yy.mobile.util.log.Logger
import com.yy.yycloud.bs2.uploader.IUploader

import io.reactivex.Observable

class Upload2BosCoreImpl : Bs2Uploader {
    companion object

    fun uploadToBs2(fileName: String  , contentTypeName: Int) {
        uploadToBs2(fileName , contentTypeName , 0)
    }

    /**
     * No listener is passed, so the caller gets no progress, result or error.
     */
    override fun uploadToBs2(fileName: String, contentTypeName: Int, businessTypeName: Int) {
        Logger.i("Upload2BosCoreImpl", "uploadToBs2:  fileName: $fileName, contentType: $contentTypeName, sceneType: $businessTypeName")
        BosUtils.uploadBos(AppContext.getInstance().getContext(), fileName, contentTypeName, businessTypeName)
    }

    fun uploadToBs2Observable(fileName: String, contentTypeName: Int): Observable<UploadResult> {
        return uploadToBs2Observable(fileName , contentTypeName , 0)
    }

    override fun uploadToBs2Observable(fileName: String, contentTypeName: Int, businessTypeName: Int): Observable<UploadResult> {
        Logger.i("Upload2BosCoreImpl", "uploadToBs2Observable:  fileName: $fileName, contentType: $contentTypeName, sceneType: $businessTypeName")
        return Observable.create<UploadResult> {
            emitter ->
            BosUtils.uploadBos(AppContext.getInstance().getContext(), fileName, contentTypeName, businessTypeName, object : IUploader.IUploaderEventListener {
                // Progress is only logged, never emitted downstream.
                override fun onProcess(uploader: IUploader?, percent: Float, totalLen: Long, currentLen: Long) {
                    Logger.i("Upload2BosCoreImpl", "onProcess: percent: $percent, total_len: $totalLen, current_len: $currentLen")
                }

                // Success emits code 0 with the download URL, then completes the stream.
                override fun onComplete(uploader: IUploader?, downloadUrl: String) {
                    Logger.i("Upload2BosCoreImpl", "onComplete: url: $downloadUrl")
                    emitter.onNext(UploadResult(0, downloadUrl))
                    emitter.onComplete()
                }

                override fun onError(uploader: IUploader?, errCode: Int, errMsg: String?) {
                    Logger.i("Upload2BosCoreImpl", "onError: code: $errCode, message: $errMsg")
                    // Code 1, which BosUtils uses for a missing file or a failed token request,
                    // arrives as a normal UploadResult carrying the exception and then completes;
                    // every other code ends the stream with an error.
                    if (errCode == 1) {
                        emitter.onNext(UploadResult(errCode, Exception(errMsg)))
                        emitter.onComplete()
                    } else {
                        emitter.onError(Exception(errMsg))
                    }
                }

                override fun onStart(uploader: IUploader?) {

                }
            })
        }.doOnDispose {
            Logger.i("Upload2BosCoreImpl", "doOnDispose:  fileName: $fileName, contentType: $contentTypeName")
            // Cancelling goes by file path, so it also stops any other upload currently registered
            // under the same path.
            BosUtils.cancelUpload(fileName)
        }
    }
}
