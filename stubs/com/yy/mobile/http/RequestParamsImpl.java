// Stand-in for the base SDK's request parameters: an ordered map of query values.
package com.yy.mobile.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps params in insertion order; a repeated key replaces its value but keeps its first position.
 */
public class RequestParamsImpl implements RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();
    private CacheControllerImpl cacheController;

    @Override
    public void add(String key, String value) {
        params.put(key, value);
    }

    @Override
    public Map<String, String> getUrlParams() {
        return params;
    }

    @Override
    public void setCacheController(CacheControllerImpl controller) {
        cacheController = controller;
    }

    @Override
    public CacheControllerImpl getCacheController() {
        return cacheController;
    }
}
