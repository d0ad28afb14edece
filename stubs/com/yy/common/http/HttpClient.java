// Stand-in for the base SDK's HTTP client (com.yy.common.http.HttpClient): hands each call on to the
// real Retrofit 2 (Gson and RxJava 2) over one OkHttp client. Every request first passes the store's
// interceptor chain (StoreManager.getState().interceptors, read per request), then goes to the
// server the setting names: the system property "standin.http.base" (the local server stand-in).
// The scheme, host and port of every URL are replaced by that setting's; path and query stay (a full URL
// given as a path parameter is taken whole first). With
// the setting unset a request fails, so no call reaches a host the code names.
package com.yy.common.http;

import android.os.Handler;
import android.os.Looper;

import com.yy.common.http.base.HttpCallback;
import com.yy.mobile.dreamer.baseapi.model.store.StoreManager;
import com.yy.mobile.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    /** The one setting: base URL of the HTTP server (the local server stand-in). */
    public static final String BASE_PROPERTY = "standin.http.base";

    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HttpClient::throughStore)
            .addInterceptor(HttpClient::toConfiguredServer)
            .build();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static HttpClient instance() {
        return INSTANCE;
    }

    /** The base URL the setting names, or null when it is unset or not a URL. */
    public static HttpUrl configuredBase() {
        String base = System.getProperty(BASE_PROPERTY);
        return base == null ? null : HttpUrl.parse(base);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public <T> T create(String baseUrl, Class<T> service) {
        return retrofit(baseUrl).create(service);
    }

    /** The one Retrofit per base URL (null: the configured server). */
    public Retrofit retrofit(String baseUrl) {
        return retrofits.computeIfAbsent(normalize(baseUrl), base -> new Retrofit.Builder()
                .baseUrl(base)
                .client(okHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build());
    }

    /** For interfaces whose methods take full URLs (@Url) or name absolute paths. */
    public <T> T create(Class<T> service) {
        return create(null, service);
    }

    public <T> T createApi(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T createWithBaseUrl(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T getApi(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T getApi(Class<T> service) {
        return create(null, service);
    }

    public <T> T getService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    public <T> T service(Class<T> service) {
        return create(null, service);
    }

    public <T> T get(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    /** GET of a URL; the body text goes to onSuccess, the failure's message to onFail, on the main thread. */
    public void sendGet(String url, HttpCallback onSuccess, HttpCallback onFail) {
        okHttpClient.newCall(new Request.Builder().url(urlOf(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> onFail.onResponse(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> onSuccess.onResponse(text));
                    } else {
                        mainHandler.post(() -> onFail.onResponse("HTTP " + response.code() + " " + text));
                    }
                }
            }
        });
    }

    /** GET of a URL with the params' name/value pairs added to its query; otherwise as above. */
    public void sendGet(String url, RequestParams params, HttpCallback onSuccess, HttpCallback onFail) {
        HttpUrl.Builder query = urlOf(url).newBuilder();
        for (Map.Entry<String, String> param : params.getUrlParams().entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        sendGet(query.build().toString(), onSuccess, onFail);
    }

    /** Fetches url into the file at path on the calling thread; then tells callback the path (null on failure). */
    public void downloadFile(String url, String path, Object params, DownloadCallback<String> callback) {
        String result = null;
        try (Response response = okHttpClient.newCall(new Request.Builder().url(urlOf(url)).build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                result = path;
            }
        } catch (IOException | RuntimeException e) {
            new File(path).delete();
        }
        if (callback != null) callback.onResponse(result);
    }

    /** A URL OkHttp accepts: the setting's base stands in for a missing or unparsable one. */
    private static HttpUrl urlOf(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url.trim());
        if (parsed == null) {
            HttpUrl base = configuredBase();
            parsed = base != null ? base : HttpUrl.get("http://127.0.0.1/");
        }
        return parsed;
    }

    /** A base URL Retrofit accepts (its path ends with '/'). */
    private static String normalize(String baseUrl) {
        HttpUrl parsed = urlOf(baseUrl).newBuilder().query(null).fragment(null).build();
        String text = parsed.toString();
        return text.endsWith("/") ? text : text + "/";
    }

    private static Response throughStore(Interceptor.Chain chain) throws IOException {
        List<Interceptor> list = new ArrayList<>(StoreManager.getState().interceptors);
        return new StoreChain(chain, list, 0, chain.request()).proceed(chain.request());
    }

    private static Response toConfiguredServer(Interceptor.Chain chain) throws IOException {
        HttpUrl base = configuredBase();
        if (base == null) {
            throw new IOException("no HTTP server set: system property " + BASE_PROPERTY);
        }
        Request request = chain.request();
        HttpUrl url = request.url();
        // A full URL handed whole to a path parameter (@GET("{url}") with @Path) arrives as one segment
        // "//host/path?query" after the scheme: that URL is the one meant.
        HttpUrl whole = url.pathSize() == 1 && url.pathSegments().get(0).startsWith("//")
                ? HttpUrl.parse(url.scheme() + ":" + url.pathSegments().get(0)) : null;
        url = (whole != null ? whole : url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** Runs the store's interceptors in order, then the rest of the client's chain. */
    private static final class StoreChain implements Interceptor.Chain {
        private final Interceptor.Chain outer;
        private final List<Interceptor> interceptors;
        private final int index;
        private final Request request;

        StoreChain(Interceptor.Chain outer, List<Interceptor> interceptors, int index, Request request) {
            this.outer = outer;
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Response proceed(Request request) throws IOException {
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new StoreChain(outer, interceptors, index + 1, request));
            }
            return outer.proceed(request);
        }

        @Override
        public Connection connection() {
            return outer.connection();
        }

        @Override
        public Call call() {
            return outer.call();
        }

        @Override
        public int connectTimeoutMillis() {
            return outer.connectTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
            return new StoreChain(outer.withConnectTimeout(timeout, unit), interceptors, index, request);
        }

        @Override
        public int readTimeoutMillis() {
            return outer.readTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
            return new StoreChain(outer.withReadTimeout(timeout, unit), interceptors, index, request);
        }

        @Override
        public int writeTimeoutMillis() {
            return outer.writeTimeoutMillis();
        }

        @Override
        public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
            return new StoreChain(outer.withWriteTimeout(timeout, unit), interceptors, index, request);
        }
    }

    /** Hands a String-typed result the body's text as is (Gson takes every other type). */
    private static final class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return type == String.class ? (Converter<ResponseBody, String>) ResponseBody::string : null;
        }
    }
}
