// Stand-in for the base SDK's HTTP cache policy: the default (no caching, always ask the server).
package com.yy.mobile.http;

public class CacheControllerImpl {
    public boolean shouldUseCache() {
        return false;
    }
}
