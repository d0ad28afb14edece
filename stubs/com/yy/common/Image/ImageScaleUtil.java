// Stand-in for the base SDK's image helper: the Glide transformation that matches an ImageView's scale type.
package com.yy.common.Image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

public final class ImageScaleUtil {
    private ImageScaleUtil() {
    }

    /** CENTER_CROP -> CenterCrop, CENTER_INSIDE -> CenterInside, FIT_* -> FitCenter, else none (null) */
    public static Transformation<Bitmap> fromScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) return null;
        switch (scaleType) {
            case CENTER_CROP:
                return new CenterCrop();
            case CENTER_INSIDE:
                return new CenterInside();
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                return new FitCenter();
            default:
                return null;
        }
    }
}
