/*
 * Log-collection entry with a session id, start and end strings, and an int upload-APK flag; start
 * and end default to empty strings, not null.
 */
package com.yy.mobile.logupload;

import androidx.annotation.Keep;

@Keep
public class LogEntity {
    public long sessionid;
    public String start;
    public String end;
    public int needUploadApk;

    public LogEntity() {
        start = "";
        end = "";
    }

    @Override
    public String toString() {
        return "LogEntity{" +
                "sessionid=" + sessionid +
                ", start='" + start + '\'' +
                ", end='" + end + '\'' +
                ", needUploadApk=" + needUploadApk +
                '}';
    }
}
