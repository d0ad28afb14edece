/*
 * Upload request that extends UploadInfo with public session, time-window, feedback and timing
 * fields. Each of the four constructors fills a different subset: a file path with a time window;
 * a full chunk upload with host, zone and IP; a feedback report with message, contact and image
 * path; or a time window with an APK flag. Fields a constructor skips keep their initial values:
 * empty strings where declared with "", and Java defaults (null, 0, false) elsewhere.
 */
package com.yy.mobile.logupload;

import app.logupload.UploadInfo;

import com.yy.mobile.util.FileValidator;
import com.yy.mobile.util.valid.StringUtils;

import java.io.Serializable;

public class UploadRequestInfo extends UploadInfo implements Serializable {
    public String mUploadId = "";
    public String mUploadType = "";
    public String mUploadSessionid = "";
    public String mUploadStartTime = "";
    public String mUploadEndTime = "";
    public String mUploadFileName = "";
    public boolean mIsFeedBack = false;
    public String mFeedbackMsg = "";
    public String mContactInfo = "";
    public String mAppId = "";
    public long uploadCost;
    public long uploadTimes;
    public long compressTime;
    public long filesize;
    public String uploadCurrentTime;
    public boolean mNeedUploadApk;
    public String mImagePath;


    /**
     * The inherited upload name becomes the file name taken from filePath; it is left unchanged
     * when that name is empty.
     */
    public UploadRequestInfo(String filePath, String uploadSessionid, String uploadStartTime, String uploadEndTime) {
        mUploadPath = filePath;
        mUploadSessionid = uploadSessionid;
        mUploadStartTime = uploadStartTime;
        mUploadEndTime = uploadEndTime;
        mUploadFileName = FileValidator.getFileName(filePath);
        if (!StringUtils.isEmpty(mUploadFileName)) {
            mUploadName = mUploadFileName;
        }
    }

    /**
     * uploadIp is stored in the inherited chunk-IP field. All arguments are stored as given, so a
     * null replaces the empty default.
     */
    public UploadRequestInfo(String filePath, String uploadId, String uploadHost, String uploadZone, String uploadIp, String uploadSessionid, String uploadStartTime, String uploadEndTime,
                             boolean isFeedBack, String feedbackMsg, String contactInfo, String appId, long uploadCost, long uploadTimes, long compressTime, long filesize,
                             String uploadCurrentTime) {
        mUploadPath = filePath;
        mUploadId = uploadId;
        mUploadSessionid = uploadSessionid;
        mUploadStartTime = uploadStartTime;
        mUploadEndTime = uploadEndTime;
        mUploadZone = uploadZone;
        mUploadHost = uploadHost;
        mUploadChunkIp = uploadIp;
        mUploadFileName = FileValidator.getFileName(filePath);
        if (!StringUtils.isEmpty(mUploadFileName)) {
            mUploadName = mUploadFileName;
        }
        mIsFeedBack = isFeedBack;
        mFeedbackMsg = feedbackMsg;
        mContactInfo = contactInfo;
        mAppId = appId;
        this.uploadCost = uploadCost;
        this.uploadTimes = uploadTimes;
        this.compressTime = compressTime;
        this.filesize = filesize;
        this.uploadCurrentTime = uploadCurrentTime;
    }

    /**
     * Sets no file path or session id, so mUploadSessionid and mUploadFileName stay empty and
     * mImagePath holds the image cache path.
     */
    public UploadRequestInfo(String uploadStartTime, String uploadEndTime, boolean isFeedBack, String feedbackMsg, String appId,
                             String uploadCurrentTime, String contactInfo, String imageCachePath) {
        mUploadStartTime = uploadStartTime;
        mUploadEndTime = uploadEndTime;
        mIsFeedBack = isFeedBack;
        mFeedbackMsg = feedbackMsg;
        mContactInfo = contactInfo;
        mImagePath = imageCachePath;
        mAppId = appId;
        this.uploadCurrentTime = uploadCurrentTime;
    }

    /**
     * Sets no file path; the APK flag arrives here as a boolean, unlike the int flag in LogEntity.
     */
    public UploadRequestInfo(String uploadStartTime, String uploadEndTime, String uploadSessionid, boolean needUploadApk) {
        mUploadStartTime = uploadStartTime;
        mUploadEndTime = uploadEndTime;
        mUploadSessionid = uploadSessionid;
        mNeedUploadApk = needUploadApk;
    }

    @Override
    public String toString() {
        // Prints only a subset, leaving out the path, host, contact info, sizes, compress time and
        // image path; the labels carry underscores that the field names lack.
        return "UploadRequestInfo{" +
                "mUpload_Id='" + mUploadId + '\'' +
                ", mUpload_Type='" + mUploadType + '\'' +
                ", mUpload_Sessionid='" + mUploadSessionid + '\'' +
                ", mUpload_StartTime='" + mUploadStartTime + '\'' +
                ", mUpload_EndTime='" + mUploadEndTime + '\'' +
                ", mUpload_FileName='" + mUploadFileName + '\'' +
                ", mIsFeedBack=" + mIsFeedBack +
                ", mFeedbackMsg='" + mFeedbackMsg + '\'' +
                ", mAppId='" + mAppId + '\'' +
                ", uploadCost=" + uploadCost +
                ", uploadTimes=" + uploadTimes +
                "} ";
    }
}
