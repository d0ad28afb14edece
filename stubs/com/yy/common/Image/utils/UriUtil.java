// Stand-in for the base SDK's URI helper: appends query parameters to a URL.
package com.yy.common.Image.utils;

import android.net.Uri;

import java.util.Map;

public final class UriUtil {
    private UriUtil() {
    }

    public static String buildUrl(String url, Map<String, String> params) {
        if (url == null) {
            return "";
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
