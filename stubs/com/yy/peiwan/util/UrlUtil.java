// Stand-in for the base SDK's url helper: isEncoded tells whether a text is already url-encoded
// (decoding it changes it).
package com.yy.peiwan.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class UrlUtil {
    private UrlUtil() {
    }

    public static boolean isEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        try {
            return !URLDecoder.decode(text, "UTF-8").equals(text);
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return false;
        }
    }
}
