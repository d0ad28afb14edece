/*
 * Mutable holder of upload parameters, read and written through public fields. It defaults to a
 * persisted LOG upload into bucket "logupload" with content type "audio/mp3". The remaining
 * strings start empty rather than null.
 */
package app.logupload;

import com.yy.mobile.logupload.IUploadInfo;

public class UploadInfo {

    public IUploadInfo.UploadType mUploadType = IUploadInfo.UploadType.LOG;

    public boolean mIsPersisted = true;

    public String mUploadBucketName = "logupload";

    public String mUploadName = "";

    public String mUploadPath = "";

    public String mSha1 = "";

    public String mContentType = "audio/mp3";

    public String mUploadId = "";

    public String mUploadChunkIp = "";

    public String mUploadZone = "";

    public String mUploadHost = "";
}
