// Stand-in for the cloud storage SDK's uploader: one file upload (bucket, object key, local path, resumable
// upload id, credentials, end point, a token provider), with event and upload-id listeners; start() begins it,
// stop() cancels it.
package com.yy.yycloud.bs2.uploader;

public interface IUploader {
    interface IUploaderEventListener {
        void onStart(IUploader uploader);

        void onProcess(IUploader uploader, float percent, long totalLen, long currentLen);

        void onComplete(IUploader uploader, String downloadUrl);

        void onError(IUploader uploader, int errCode, String errMsg);
    }

    /** gives the upload id of a (resumable) upload as soon as it is known */
    interface UploadIdListener {
        void onUploadId(String uploadId);
    }

    /** gives the request token for (bucket, key, method) */
    interface TokenProvider {
        String getToken(String bucket, String key, String method);
    }

    void setContentType(String contentType);

    void init(String bucket, String fileKey, String filePath, String uploadId, String ak, String sk, String endPoint,
              TokenProvider tokenProvider);

    void addEventListener(IUploaderEventListener listener);

    void addUploadIdListener(UploadIdListener listener);

    boolean start();

    void stop();
}
