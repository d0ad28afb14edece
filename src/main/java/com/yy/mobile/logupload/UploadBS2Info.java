/*
 * Serializable holder for one upload, with public fields for its target, feedback text, timing,
 * progress and per-step host and IP details. Equality and hash code use only the start, end and
 * current time strings. Two records with the same time window and current time are therefore equal
 * whatever their other fields hold.
 */
package com.yy.mobile.logupload;

import java.io.Serializable;

public class UploadBS2Info implements Serializable {
    public String contentType;
    public String token;
    public String bucketname;
    public String zone;
    public String host;
    public String filename;
    public String uploadid;
    public long chunk;
    public String url;
    public boolean isFeedBack = false;
    public String feedbackMsg;
    public String contactInfo;
    public String appId;
    public String uploadFilePath;
    /**
     * These time strings start empty rather than null because equals and hashCode call methods on
     * them directly; if any of them is null, those calls throw NullPointerException.
     */
    public String uploadStartTime = "";
    public String uploadEndTime = "";
    public int uploadState;
    public String uploadProgroess;
    public long uploadedSize;
    public long uploadSumSize = 0;
    public String uploadSessionid;
    public String getStateHost;
    public String getStateIp;
    public String getUploadidHost;
    public String getUploadidIp;
    public String uploadChunkHost;
    public String uploadChunkIp;
    public String imagePath;
    public long uploadCost = 0;
    public long uploadTimes = 0;
    public long compressTime = 0;
    public String uploadCurrentTime = "";


    public UploadBS2Info() {
    }

    /**
     * Sets only uploadState; the time strings keep their empty defaults.
     */
    public UploadBS2Info(int uploadState){
        this.uploadState = uploadState;
    }

    /**
     * Both arguments must be non-null for equals and hashCode to work, as noted at the time
     * fields.
     */
    public UploadBS2Info(String uploadStartTime, String uploadEndTime) {
        this.uploadStartTime = uploadStartTime;
        this.uploadEndTime = uploadEndTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UploadBS2Info that = (UploadBS2Info) o;

        // Compares the same three strings that hashCode combines, so equal objects always share a
        // hash code.
        if (!uploadStartTime.equals(that.uploadStartTime)) return false;
        if (!uploadEndTime.equals(that.uploadEndTime)) return false;
        return uploadCurrentTime.equals(that.uploadCurrentTime);

    }

    @Override
    public int hashCode() {
        // Combines the three time strings with the usual multiplier of 31, matching the fields
        // equals compares.
        int result = uploadStartTime.hashCode();
        result = 31 * result + uploadEndTime.hashCode();
        result = 31 * result + uploadCurrentTime.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Lists every field except imagePath.
        return "UploadBS2Info{" +
                "contentType='" + contentType + '\'' +
                ", token='" + token + '\'' +
                ", bucketname='" + bucketname + '\'' +
                ", zone='" + zone + '\'' +
                ", host='" + host + '\'' +
                ", filename='" + filename + '\'' +
                ", uploadid='" + uploadid + '\'' +
                ", chunk=" + chunk +
                ", url='" + url + '\'' +
                ", isFeedBack=" + isFeedBack +
                ", feedbackMsg='" + feedbackMsg + '\'' +
                ", contactInfo='" + contactInfo + '\'' +
                ", appId='" + appId + '\'' +
                ", uploadFilePath='" + uploadFilePath + '\'' +
                ", uploadStartTime='" + uploadStartTime + '\'' +
                ", uploadEndTime='" + uploadEndTime + '\'' +
                ", uploadState=" + uploadState +
                ", uploadProgroess='" + uploadProgroess + '\'' +
                ", uploadedSize=" + uploadedSize +
                ", uploadSumSize=" + uploadSumSize +
                ", uploadSessionid='" + uploadSessionid + '\'' +
                ", getStateHost='" + getStateHost + '\'' +
                ", getStateIp='" + getStateIp + '\'' +
                ", getUploadidHost='" + getUploadidHost + '\'' +
                ", getUploadidIp='" + getUploadidIp + '\'' +
                ", uploadChunkHost='" + uploadChunkHost + '\'' +
                ", uploadChunkIp='" + uploadChunkIp + '\'' +
                ", uploadCost=" + uploadCost +
                ", uploadTimes=" + uploadTimes +
                ", compressTime=" + compressTime +
                ", uploadCurrentTime='" + uploadCurrentTime + '\'' +
                '}';
    }
}
