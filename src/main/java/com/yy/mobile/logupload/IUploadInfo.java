package com.yy.mobile.logupload;

/**
 * Upload info kinds; UploadType is the enum app/logupload/UploadInfo names as IUploadInfo.UploadType
 * (the same constants as the top-level file IUploadInfo$UploadType.java).
 */
public interface IUploadInfo {
    enum UploadType {
        LOG,
        FIFE
    }
}
