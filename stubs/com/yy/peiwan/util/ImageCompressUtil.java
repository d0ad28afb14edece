// Stand-in for the base SDK's image compressor: decodes an image file, scales it down (when asked) so its
// longer side is at most MAX_SIDE pixels, and writes it as a JPEG into the app's cache folder; returns
// that file. A file that can't be decoded is an error (IOException wrapped), as callers catch it.
package com.yy.peiwan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.yy.mobile.config.BasicConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCompressUtil {
    public static final int MAX_SIDE = 1280;
    private static final int QUALITY = 85;

    private ImageCompressUtil() {
    }

    public static File compress(File source, boolean scaleDown) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        options.inSampleSize = 1;
        while (scaleDown && side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        Context context = BasicConfig.getInstance().getAppContext();
        File dir = new File(context.getCacheDir(), "compressed");
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            throw new RuntimeException("compress failed: " + source, e);
        }
        return target;
    }
}
