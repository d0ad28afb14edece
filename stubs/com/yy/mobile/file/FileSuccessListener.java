// Stand-in for the base SDK's file request success callback.
package com.yy.mobile.file;

public interface FileSuccessListener<T> {
    void onResponse(T response);
}
