// Stand-in for the rich-text media toast helper: init keeps the two keys it is set up with.
package com.yy.mobile.richtext.media;

public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    private volatile String keyOne;
    private volatile String keyTwo;

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void init(String keyOne, String keyTwo) {
        this.keyOne = keyOne;
        this.keyTwo = keyTwo;
    }

    public boolean isInitialized() {
        return keyOne != null && keyTwo != null;
    }
}
