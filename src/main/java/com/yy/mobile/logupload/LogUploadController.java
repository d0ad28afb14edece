/*
 * Declares the log-upload workflow: fetching the switch flag, starting, cancelling and resuming an
 * upload, the status, upload and acknowledge requests, and extra request info as JSON.
 */
package com.yy.mobile.logupload;

import org.json.JSONObject;

public interface LogUploadController {

    void requestLogSwitchFlag();

    /**
     * 开始上传
     */
    void startUpload(UploadRequestInfo uploadRequestInfo);

    /**
     * 日志上传查询请求
     */
    void doPMobLogCollectStatusReq();

    /**
     * 日志上传开始请求
     */
    void doPMobLogCollectUploadReq(String uploadId, final String uploadChunkIp, final String uploadZone);

    /**
     * 日志上传完成后确认请求
     */
    void doPMobLogCollectNotifyAckReq(String uploadId);

    /**
     * 取消上传
     */
    void cancelUpload();

    /**
     * 恢复上传
     */
    void resumeUpload();

    /**
     * 获取请求的其他信息
     */
    JSONObject getRequestOtherInfo();

}
