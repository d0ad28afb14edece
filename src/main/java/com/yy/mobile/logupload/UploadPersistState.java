package com.yy.mobile.logupload;

/**
 * Whether an upload request's info is kept for a later resume (cancelUpload keeps persisted,
 * non-feedback uploads in the pending list).
 */
public class UploadPersistState {
    public boolean mIsPersisted = true;
}
