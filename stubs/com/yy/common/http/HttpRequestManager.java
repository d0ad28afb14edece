// Stand-in for the base SDK's request manager (com.yy.common.http.HttpRequestManager): builds a
// Retrofit service on a base URL through HttpClient (its client, store interceptors and setting).
package com.yy.common.http;

public final class HttpRequestManager {
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    public static HttpRequestManager get() {
        return INSTANCE;
    }

    public <T> T doTheRequest(String baseUrl, Class<T> service) {
        return HttpClient.getInstance().create(baseUrl, service);
    }
}
