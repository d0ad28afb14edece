/*
 * Callback that receives the UploadResponse from an upload.
 */
package com.yy.mobile.logupload;

public interface UploadResponseListener {

    /**
     * 响应结果处理
     * @param uploadResponseInfo
     */
    public void uploadResponseResult(final UploadResponse uploadResponseInfo);

}
