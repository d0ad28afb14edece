/*
 * Two upload kinds, LOG and FIFE, carrying no other data.
 */
package com.yy.mobile.logupload;

public enum IUploadInfo$UploadType {
    LOG,
    FIFE
}
