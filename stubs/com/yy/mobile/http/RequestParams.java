// Stand-in for the base SDK's HTTP request parameters: name/value pairs and a cache controller.
package com.yy.mobile.http;

import java.util.Map;

public interface RequestParams {
    void add(String key, String value);

    Map<String, String> getUrlParams();

    void setCacheController(CacheControllerImpl controller);

    CacheControllerImpl getCacheController();
}
