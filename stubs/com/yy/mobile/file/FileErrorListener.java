// Stand-in for the base SDK's file request error callback.
package com.yy.mobile.file;

public interface FileErrorListener {
    void onErrorResponse(FileRequestException e);
}
