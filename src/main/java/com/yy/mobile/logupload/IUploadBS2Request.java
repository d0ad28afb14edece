/*
 * Declares an upload request that carries a priority and a sequence number, can be started or
 * quit, and is Comparable, with the ordering left to implementers.
 */
package com.yy.mobile.logupload;

public interface IUploadBS2Request extends Comparable{

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }

    public Priority getPriority();
    public int getSequence();


    public void startUpload();

    public void quitUpload();


    public void setPriority(Priority priority);
    public void setSequence(int sequence);
}
