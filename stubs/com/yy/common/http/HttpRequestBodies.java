// Stand-in for the HTTP client's request-body helpers: text parts and file parts of a multipart
// request.
package com.yy.common.http;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class HttpRequestBodies {
    private HttpRequestBodies() {
    }

    public static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), value == null ? "" : value);
    }

    public static MultipartBody.Part filePart(String name, String path, String mimeType) {
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
    }
}
