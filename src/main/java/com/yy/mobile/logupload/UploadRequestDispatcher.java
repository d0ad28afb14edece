package com.yy.mobile.logupload;

import android.os.Handler;

/**
 * Starts upload work from the UI handler and reports through the request's callback handler.
 */
public class UploadRequestDispatcher {
    private final Handler uiHandler;
    private UploadCallbackHandler callbackHandler;

    public UploadRequestDispatcher(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setCallbackHandler(UploadCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public UploadCallbackHandler getCallbackHandler() {
        return callbackHandler;
    }

    public void dispatch(IUploadBS2Request request) {
        uiHandler.post(request::startUpload);
    }
}
