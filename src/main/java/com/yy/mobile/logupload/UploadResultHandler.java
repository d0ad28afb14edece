package com.yy.mobile.logupload;

/**
 * 发送结果处理
 */
public interface UploadResultHandler {

    /**
     * 上传结果集
     * @param uploadResponseResult
     */
    void handleUploadResult(UploadResponse uploadResponseResult);

    /**
     * 错误处理
     * @param errorCode 错误码
     * @param errorCount 错误次数计数
     * @param errorMsg 错误日志
     * @param isLog 是否打印日志
     * @param event code来源
     * @param runnable 操作对象
     */
    void errorHandleStrategy(int errorCode, int errorCount, String errorMsg, boolean isLog, String event, Runnable runnable);
}
