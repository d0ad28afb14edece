package com.yy.mobile.logupload;

/**
 * The outcome of one upload request, handed to its UploadResponseListener.
 */
public class UploadResponse {
    public final boolean success;
    public UploadBS2Info uploadInfo;

    public UploadResponse(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "UploadResponse{success=" + success + ", uploadInfo=" + uploadInfo + "}";
    }
}
