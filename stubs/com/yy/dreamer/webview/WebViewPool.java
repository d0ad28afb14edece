// Stand-in for the app's web-view pool: keeps how many live-room and other web views it may cache.
package com.yy.dreamer.webview;

public final class WebViewPool {
    public static final WebViewPool instance = new WebViewPool();

    private volatile int liveCacheSize;
    private volatile int otherCacheSize;

    public void setCacheSize(int live, int other) {
        liveCacheSize = Math.max(0, live);
        otherCacheSize = Math.max(0, other);
    }

    public int getLiveCacheSize() {
        return liveCacheSize;
    }

    public int getOtherCacheSize() {
        return otherCacheSize;
    }
}
