// Stand-in for the host's base API holder. UrlProvider names the host of the app's web server per
// environment; the host serves it through Darts (DartsApi registers UrlProviderStandIn). The names are
// placeholders: HttpClient sends every request to the local server the setting "standin.http.base" names.
package com.yy.mobile.dreamer.baseapi.common;

public class DreamerBaseApi {
    public interface UrlProvider {
        String appProduct();

        String appTest();
    }

    public static final class UrlProviderStandIn implements UrlProvider {
        public static final UrlProviderStandIn INSTANCE = new UrlProviderStandIn();

        @Override
        public String appProduct() {
            return "app.product.invalid";
        }

        @Override
        public String appTest() {
            return "app.test.invalid";
        }
    }
}
