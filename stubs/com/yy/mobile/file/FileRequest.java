// Stand-in for the base SDK's file request: work on one file done by FileRequestManager on its
// worker thread; the result or error goes to the listeners on the main looper.
package com.yy.mobile.file;

public abstract class FileRequest<T> {
    private FileSuccessListener<T> successListener;
    private FileErrorListener errorListener;

    public void setSuccessListener(FileSuccessListener<T> listener) {
        this.successListener = listener;
    }

    public void setErrorListener(FileErrorListener listener) {
        this.errorListener = listener;
    }

    public FileSuccessListener<T> getSuccessListener() {
        return successListener;
    }

    public FileErrorListener getErrorListener() {
        return errorListener;
    }

    /** Does the file work (on the manager's worker thread). */
    public abstract T perform() throws FileRequestException;
}
