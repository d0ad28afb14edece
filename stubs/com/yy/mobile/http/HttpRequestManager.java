// Stand-in for the base SDK's plain request manager (com.yy.mobile.http.HttpRequestManager): a GET
// of a full URL through HttpClient's OkHttp client (store interceptors, the configured server); the
// body text goes to the listener, a failure (I/O or a non-2xx status) to the error listener, both
// on the main thread.
package com.yy.mobile.http;

import android.os.Handler;
import android.os.Looper;

import com.yy.common.http.HttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpRequestManager {
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ResponseListener {
        void onResponse(String response);
    }

    public interface ResponseErrorListener {
        void onErrorResponse(RequestError error);
    }

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    /** GET url (params: none are added; callers put them in the URL). */
    public void request(String url, Object params, ResponseListener listener, ResponseErrorListener errorListener) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            mainHandler.post(() -> errorListener.onErrorResponse(new RequestError(0, "bad url: " + url)));
            return;
        }
        HttpClient.getInstance().getOkHttpClient().newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> errorListener.onErrorResponse(new RequestError(0, String.valueOf(e.getMessage()))));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> listener.onResponse(text));
                    } else {
                        mainHandler.post(() -> errorListener.onErrorResponse(new RequestError(response.code(), text)));
                    }
                }
            }
        });
    }
}
