// Stand-in for the base SDK's HTTP client factory (com.yy.common.http.HttpClientFactory): builds
// Retrofit services by a base URL or a service key (a key that is no URL gets the configured
// server's base); every service goes through HttpClient's one OkHttp client and its settings.
package com.yy.common.http;

public final class HttpClientFactory {
    private static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public static HttpClientFactory getInstance() {
        return INSTANCE;
    }

    public static HttpClientFactory instance() {
        return INSTANCE;
    }

    public <T> T create(String baseOrKey, Class<T> service) {
        return HttpClient.getInstance().create(baseOrKey, service);
    }

    public <T> T createApi(String baseOrKey, Class<T> service) {
        return create(baseOrKey, service);
    }

    public <T> T getApi(String baseOrKey, Class<T> service) {
        return create(baseOrKey, service);
    }

    public <T> T getService(String baseOrKey, Class<T> service) {
        return create(baseOrKey, service);
    }
}
