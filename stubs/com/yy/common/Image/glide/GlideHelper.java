// Stands in for the base SDK's Glide helper: the image cache's size on disk, for display (Glide's disk cache plus the app's
// image cache folder) and clearing it (Glide's memory cache on the main thread, then both folders' files).
package com.yy.common.Image.glide;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.yy.mobile.util.log.Logger;

import java.io.File;

public final class GlideHelper {
    private static final GlideHelper INSTANCE = new GlideHelper();

    public static GlideHelper getInstance() {
        return INSTANCE;
    }

    private static long size(File f) {
        if (f == null || !f.exists()) return 0;
        if (f.isFile()) return f.length();
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) total += size(c);
        }
        return total;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            if (c.isDirectory()) deleteContents(c);
            if (!c.delete()) Logger.warn("GlideHelper", "can't delete %s", c);
        }
    }

    /** The cache size for display: bytes as "512B", "1.5K", "2.0M" or "1.1G". */
    public String getCacheSize(Context context) {
        long bytes = size(Glide.getPhotoCacheDir(context)) + size(new File(context.getCacheDir(), "image_cache"));
        if (bytes < 1024) return bytes + "B";
        String[] units = {"K", "M", "G"};
        double v = bytes;
        int i = -1;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(java.util.Locale.US, "%.1f%s", v, units[i]);
    }

    public void clearCache(File imageCacheDir) {
        Context context = com.yy.mobile.config.BasicConfig.getInstance().getAppContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
        deleteContents(Glide.getPhotoCacheDir(context));
        deleteContents(imageCacheDir);
    }
}
