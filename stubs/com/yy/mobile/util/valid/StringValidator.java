// Stand-in for the base SDK's string validator.
package com.yy.mobile.util.valid;

public final class StringValidator {
    private StringValidator() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
