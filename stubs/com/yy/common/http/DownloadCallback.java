// Stand-in for the base SDK's download callback (com.yy.common.http.DownloadCallback): told the
// result of HttpClient.downloadFile (the saved file's path, or null when the download failed).
package com.yy.common.http;

public interface DownloadCallback<T> {
    void onResponse(T response);
}
