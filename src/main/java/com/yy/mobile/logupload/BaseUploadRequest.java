package com.yy.mobile.logupload;

import android.os.Handler;

/**
 * An upload request with its context: the upload info it fills and whether that info is kept.
 */
public abstract class BaseUploadRequest extends AbstractUploadBS2Request {

    public static class RequestContext {
        public UploadBS2Info uploadInfo;
        public UploadPersistState persistState = new UploadPersistState();
    }

    public final RequestContext requestContext = new RequestContext();

    public BaseUploadRequest(Handler uiHandler) {
        super(uiHandler);
    }
}
