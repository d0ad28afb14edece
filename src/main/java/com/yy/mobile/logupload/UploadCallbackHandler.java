package com.yy.mobile.logupload;

import android.os.Handler;

/**
 * Runs upload callbacks on the UI handler given to the request.
 */
public class UploadCallbackHandler {
    private final Handler uiHandler;

    public UploadCallbackHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void post(Runnable callback) {
        if (uiHandler != null) {
            uiHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
