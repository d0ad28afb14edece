// Stand-in for the base SDK's image-service URL helper: asks the image server for a resized or
// thumbnail version by adding the size to the URL's query (w=<px> / thumb=<quality>). Empty and
// non-http URLs are returned unchanged.
package com.yy.common.Image.utils;

import android.net.Uri;

public final class Bs2ImgServiceUrlUtil {
    private Bs2ImgServiceUrlUtil() {
    }

    public static String getResizedUrl(String url, int size) {
        return withParam(url, "w", size);
    }

    public static String getThumbUrl(String url, int quality) {
        return withParam(url, "thumb", quality);
    }

    private static String withParam(String url, String name, int value) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) return url;
        return Uri.parse(url).buildUpon().appendQueryParameter(name, String.valueOf(value)).build().toString();
    }
}
