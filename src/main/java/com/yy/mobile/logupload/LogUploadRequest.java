/*
 * Runs one log-upload job: it either uploads an existing file at once or asks LogCompressManager
 * for a pack and uploads that. The outcome goes to an UploadResponseListener, and a status code
 * goes to LogUploadCoreImpl. initRequestUpload must run first, because it builds
 * requestContext.uploadInfo, which every later step reads and updates. startUpload registers this
 * object as the compress listener and calls beginUpload. Compression ends in onCompressFinished,
 * onCompressError or the 120-second timer's onFinish, and each clears the listener before going on
 * to uploadToBs2 or an error response.
 */
package com.yy.mobile.logupload;

import bs2upload.UploadBS2Response;
import bs2upload.UploadBS2Service;

import service.ServiceLocator;

import android.os.Handler;
import android.os.SystemClock;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.bizmodel.login.LoginSession;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.TickTimer;
import com.yy.mobile.util.log.LogCompressListener;
import com.yy.mobile.util.log.LogCompressManager;
import com.yy.mobile.util.log.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;

import tv.athena.util.TimeUtils;

/**
 * 每条日志上传请求
 */
public class LogUploadRequest extends BaseUploadRequest implements LogCompressListener {

    private final static String TAG = "LogUploadRequest";

    /**
     * Must be set by initRequestUpload before startUpload, beginUpload, the timer or any compress
     * callback runs, since all of them read it.
     */
    public UploadRequestInfo uploadRequestInfo;
    /**
     * Receives each UploadResponse. When it is null, responses are built and then discarded.
     */
    private UploadResponseListener responseListener;

    /**
     * Copied from the request info by initRequestUpload and read by equals, hashCode and toString.
     */
    public String uploadStartTime = "";
    public String uploadEndTime = "";
    public String uploadPath = "";
    public String uploadSessionid = "";

    public String uploadId = "";
    public String uploadChunkIp = "";
    public String uploadZone = "";
    public String uploadHost = "";


    /**
     * elapsedRealtime when compression began. compressTime is measured from it, so changes to the
     * wall clock do not affect the result.
     */
    private long startTimeMillis = 0;
    /**
     * Set only by quitUpload. The compress callbacks check it, but an upload that is already
     * subscribed does not.
     */
    private boolean quit = false;
    /**
     * Copy of mIsFeedBack, read by equals.
     */
    private boolean isFeedBack = false;

    public LogUploadRequest(Handler handler) {
        super(handler);
    }

    // 压缩超时计时器，120 秒后结束
    TickTimer timer = new TickTimer(1000 * 120, 1000) {

        @Override
        public void onTick(long seconds) {
            LogInjectManager.info("Inject_LogUploadRequest$1", new Object[]{"onTick", new Long(seconds)});
        }

        @Override
        public void onFinish() {
            LogInjectManager.info("Inject_LogUploadRequest$1", new Object[]{"onFinish"});
            Logger.debug(TAG, "anwei-startUpload Collect log more than 90 seconds");
            // Detaches from LogCompressManager, so after the timeout this request is no longer its
            // listener.
            LogCompressManager.getInstance().setListener(null);
            // The timeout path reports status -14 with an empty url.
            LogUploadCoreImpl.getInstance().doPMobLogCollectUploadReq(uploadRequestInfo.mUploadSessionid, "", String.valueOf(-14));
            // Example: compression started at elapsedRealtime 10000 and timing out at 130000
            // records a compressTime of 120000.
            requestContext.uploadInfo.compressTime =
                    SystemClock.elapsedRealtime() - startTimeMillis;
            // Feedback still uploads, using the uploadFilePath copied in initRequestUpload because
            // no pack path arrived. Ordinary log requests fail with state -6.
            if (uploadRequestInfo.mIsFeedBack) {//反馈
                uploadToBs2();
            } else {
                requestContext.uploadInfo.uploadState = -6;
                handleCompressError();
            }
        }
    };

    /**
     * Safe to call repeatedly: after the first call timer is null, so later calls skip it.
     */
    private void cancelTimer() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"cancelTimer"});
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Notifies the listener with UploadResponse(false) and leaves its uploadInfo unset.
     */
    private void handleCompressError() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"handlerCompressError"});
        UploadResponse response = new UploadResponse(false);

        if (null != responseListener) {

            responseListener.uploadResponseResult(response);
        }
    }

    /**
     * Unlike handleCompressError, builds the response with true and attaches the given info, whose
     * uploadState the caller has already set to -6.
     */
    private void handleUploadError(UploadBS2Info uploadInfo) {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"handlerUploadError", uploadInfo});
        Logger.debug(TAG, "anwei-handlerUploadError uploadInfo = " + uploadInfo);

        UploadResponse response = new UploadResponse(true);
        response.uploadInfo = uploadInfo;

        if (null != responseListener) {

            responseListener.uploadResponseResult(response);
        }
    }

    /**
     * Attaches requestContext.uploadInfo, which carries uploadState 9 by this point.
     */
    private void handleUploadSuccess() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"handlerUploadSuccess"});
        UploadResponse response = new UploadResponse(true);
        response.uploadInfo = requestContext.uploadInfo;
        if (null != responseListener) {
            responseListener.uploadResponseResult(response);
        }
    }

    /**
     * Creates a fresh UploadBS2Info in requestContext from the UploadRequestInfo fields. Calling
     * it again discards progress such as a pack path set by onCompressFinished.
     */
    public void initRequestUpload(UploadRequestInfo uploadRequestInfo) {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"initRequestUpload", uploadRequestInfo});
        this.uploadRequestInfo = uploadRequestInfo;
        uploadStartTime = uploadRequestInfo.mUploadStartTime;
        uploadEndTime = uploadRequestInfo.mUploadEndTime;
        isFeedBack = uploadRequestInfo.mIsFeedBack;

        //初始化Info
        requestContext.uploadInfo = new UploadBS2Info();
        requestContext.uploadInfo.filename = uploadRequestInfo.mUploadName;
        requestContext.uploadInfo.uploadid = uploadRequestInfo.mUploadId;
        requestContext.uploadInfo.uploadStartTime = uploadRequestInfo.mUploadStartTime;
        requestContext.uploadInfo.uploadEndTime = uploadRequestInfo.mUploadEndTime;
        requestContext.uploadInfo.uploadFilePath = uploadRequestInfo.mUploadPath;
        requestContext.uploadInfo.uploadSessionid = uploadRequestInfo.mUploadSessionid;
        requestContext.uploadInfo.zone = uploadRequestInfo.mUploadZone;
        requestContext.uploadInfo.isFeedBack = uploadRequestInfo.mIsFeedBack;
        requestContext.uploadInfo.feedbackMsg = uploadRequestInfo.mFeedbackMsg;
        requestContext.uploadInfo.contactInfo = uploadRequestInfo.mContactInfo;
        requestContext.uploadInfo.imagePath = uploadRequestInfo.mImagePath;
        requestContext.uploadInfo.appId = uploadRequestInfo.mAppId;
        requestContext.uploadInfo.uploadCost = uploadRequestInfo.uploadCost;
        requestContext.uploadInfo.uploadSumSize = uploadRequestInfo.filesize;
        requestContext.uploadInfo.compressTime = uploadRequestInfo.compressTime;
        requestContext.uploadInfo.uploadChunkHost = uploadRequestInfo.mUploadHost;
        requestContext.uploadInfo.uploadChunkIp = uploadRequestInfo.mUploadChunkIp;
        requestContext.uploadInfo.bucketname = uploadRequestInfo.mUploadBucketName;
        requestContext.uploadInfo.contentType = uploadRequestInfo.mContentType;
        requestContext.uploadInfo.uploadCurrentTime = uploadRequestInfo.uploadCurrentTime;
    }

    /**
     * Uploads whatever uploadFilePath holds: either the original path from initRequestUpload, or
     * the pack path stored by onCompressFinished. The service is looked up through ServiceLocator
     * on each call.
     */
    public void uploadToBs2() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"initUploadInfo"});

        final UploadBS2Service uploadBS2Service = (UploadBS2Service) ServiceLocator.getService(UploadBS2Service.class);
        uploadBS2Service.uploadToBs2Observable(requestContext.uploadInfo.uploadFilePath, 3, 1).subscribe(
                new Consumer<UploadBS2Response>() {

                    @Override
                    public void accept(UploadBS2Response response) {
                        LogInjectManager.info("Inject_LogUploadRequest$2", new Object[]{"accept", response});
                        Logger.debug(TAG, "anwei response = " + response);
                        // Every emitted response sets state 9, notifies the listener as a success
                        // and reports status "0" with the response url, whatever resultCode is.
                        requestContext.uploadInfo.uploadState = 9;
                        handleUploadSuccess();
                        LogUploadCoreImpl.getInstance().doPMobLogCollectUploadReq(uploadRequestInfo.mUploadSessionid, response.url, "0");
                        // Only resultCode 0 deletes the uploaded file; any other code leaves it on
                        // disk.
                        if (response.resultCode == 0) {//上传成功
                            //删除压缩包
                            FileUtil.delete(requestContext.uploadInfo.uploadFilePath);
                        }
                    }
                },
                new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable error) {
                        LogInjectManager.info("Inject_LogUploadRequest$3", new Object[]{"accept", error});
                        Logger.debug(TAG, "anwei error = " + error.getMessage());
                        // An error sets state -6, notifies through handleUploadError and reports
                        // status "-1" with an empty url. The file is kept.
                        requestContext.uploadInfo.uploadState = -6;
                        handleUploadError(requestContext.uploadInfo);
                        LogUploadCoreImpl.getInstance().doPMobLogCollectUploadReq(uploadRequestInfo.mUploadSessionid, "", "-1");
                    }
                }
        );
    }

    public void setResponseResultListener(UploadResponseListener listener) {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"setResponseResultListener", listener});
        this.responseListener = listener;
    }

    /**
     * If a file already exists at mUploadPath, compression is skipped and no timer runs. Otherwise
     * the timer starts before compression is requested, so the timeout covers the whole
     * compression.
     */
    public void beginUpload() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"uploadBS2"});
        Logger.debug(TAG, "anwei-uploadBS2() mCurrentUploadInfo = " + uploadRequestInfo);

        if (BasicFileUtils.fileExist(uploadRequestInfo.mUploadPath)) {
            uploadToBs2();
        } else {
            // endDate is used only by the non-feedback branch.
            long startDate = TimeUtils._6(uploadRequestInfo.mUploadStartTime);
            long endDate = TimeUtils._6(uploadRequestInfo.mUploadEndTime);
            Logger.debug(TAG, "anwei-startUpload() mUpload_StartTime = " + uploadRequestInfo.mUploadStartTime
                            + " mUpload_EndTime = " + uploadRequestInfo.mUploadEndTime
                            + " mCurrentUploadInfo.mIsFeedBack = " + uploadRequestInfo.mIsFeedBack
            );
            startTimeMillis = SystemClock.elapsedRealtime();
            if (timer != null) {
                timer.start();
            }
            boolean isFeedBack = uploadRequestInfo.mIsFeedBack;
            LogCompressManager mLogCompressManager =
                    LogCompressManager.getInstance();
            if (isFeedBack) {
                // Feedback compression takes the start time, the constant 3, the user id and the
                // image path, but no end time.
                mLogCompressManager.compressFeedback(
                        startDate,
                        3,
                        LoginSession.getUserId(),
                        uploadRequestInfo.mImagePath);
            } else {
                // Log compression takes the start and end times, the user id and mNeedUploadApk.
                mLogCompressManager.compressLogs(
                        startDate,
                        endDate,
                        LoginSession.getUserId(),
                        uploadRequestInfo.mNeedUploadApk);
            }
        }
    }

    /**
     * The identity check runs first, so a feedback request equals only itself. Two non-feedback
     * requests are equal when their start and end strings match, regardless of session id or path.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LogUploadRequest that = (LogUploadRequest) o;
        if (isFeedBack || that.isFeedBack) return false;
        if (!uploadStartTime.equals(that.uploadStartTime)) return false;
        return uploadEndTime.equals(that.uploadEndTime);
    }

    /**
     * Hashes only the start and end strings, which matches equals: equal requests share both
     * strings, and feedback requests with the same times simply share a hash.
     */
    @Override
    public int hashCode() {
        int result = uploadStartTime.hashCode();
        result = 31 * result + uploadEndTime.hashCode();
        return result;
    }

    /**
     * The error code is reported to LogUploadCoreImpl before the quit check, so it goes out even
     * after quitUpload. Only the upload or the listener notification is skipped.
     */
    @Override
    public void onCompressError(int errCode) {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"onCompressError", new Integer(errCode)});
        LogCompressManager.getInstance().setListener(null);
        Logger.debug(TAG, "anwei-onCompressError errNo = " + errCode + " mQuit = " + quit);
        cancelTimer();

        LogUploadCoreImpl.getInstance().doPMobLogCollectUploadReq(uploadRequestInfo.mUploadSessionid, "", String.valueOf(errCode));
        if (!quit) {//没有取消
            // As on the timeout path, feedback still uploads the original path after a failed
            // compression.
            if (uploadRequestInfo.mIsFeedBack) {//反馈
                uploadToBs2();
            } else {
                requestContext.uploadInfo.uploadState = -6;
                handleCompressError();
            }
        }
    }

    /**
     * A pack path that does not exist on disk is handled as a compress error with state -6.
     */
    @Override
    public void onCompressFinished(String packPath) {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"onCompressFinished", packPath});
        LogCompressManager.getInstance().setListener(null);
        Logger.debug(TAG, "anwei-onCompressFinished packPath = " + packPath + " mQuit = " + quit);
        cancelTimer();
        if (!quit) {
            if (BasicFileUtils.fileExist(packPath)) {
                requestContext.uploadInfo.compressTime =
                        SystemClock.elapsedRealtime() - startTimeMillis;
                File packFile = new File(packPath);
                // Size, path and filename now describe the pack instead of the values from
                // initRequestUpload, so uploadToBs2 sends the pack.
                requestContext.uploadInfo.uploadSumSize = packFile.length();
                Logger.debug(TAG, "anwei-onCompressFinished uploadFileSize = "
                        + requestContext.uploadInfo.uploadSumSize);
                requestContext.uploadInfo.uploadFilePath = packPath;
                requestContext.uploadInfo.filename = BasicFileUtils.getFileName(packPath);
                uploadToBs2();
            } else {
                //压缩包不存在
                Logger.warn(TAG, "anwei-startUpload() packPath non-existent");
                requestContext.uploadInfo.uploadState = -6;
                handleCompressError();
            }
        }
    }

    /**
     * Detaches the listener and cancels the timer, but does not stop LogCompressManager or an
     * upload already in progress. A compress callback that arrives later sees quit and skips the
     * upload.
     */
    @Override
    public void quitUpload() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"quitUpload"});
        LogCompressManager.getInstance().setListener(null);
        this.quit = true;
        cancelTimer();
    }

    /**
     * The listener is registered before beginUpload, so a compression that reports back
     * immediately still reaches this object.
     */
    @Override
    public void startUpload() {
        LogInjectManager.info("Inject_LogUploadRequest", new Object[]{"startUpload"});
        LogCompressManager.getInstance().setListener(this);
        beginUpload();
    }

    @Override
    public String toString() {
        return "LogUploadRequest{" +
                "mUploadInfo=" + requestContext.uploadInfo +
                ", mQuit=" + quit +
                ", mUploadStartTime='" + uploadStartTime + '\'' +
                ", mUploadEndTime='" + uploadEndTime + '\'' +
                ", mUploadPath='" + uploadPath + '\'' +
                ", mUploadSessionid='" + uploadSessionid + '\'' +
                ", mUploadId='" + uploadId + '\'' +
                ", mUploadChunkIp='" + uploadChunkIp + '\'' +
                ", mUploadZone='" + uploadZone + '\'' +
                ", mUploadHost='" + uploadHost + '\'' +
                "} ";
    }
}
