// Stand-in for the base SDK's Base64 helper (com.yy.mobile.util.Base64Utils): android.util.Base64
// under the SDK's names.
package com.yy.mobile.util;

import android.util.Base64;

public final class Base64Utils {
    public static final int DEFAULT = Base64.DEFAULT;
    public static final int NO_WRAP = Base64.NO_WRAP;

    private Base64Utils() {
    }

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}
