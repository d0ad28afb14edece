// Stand-in for the base SDK's image loader: loads a url or local path into the view with Glide, showing
// the placeholder until it arrives (and on failure).
package com.yy.mobile.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageCache {
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        if (view == null) {
            return;
        }
        view.setTag(com.yy.mobile.plugin.dreamerhomex.R.id.k_image_url, url);
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
