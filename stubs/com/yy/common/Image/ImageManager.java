// Stand-in for the base SDK's image loader: hands each request on to Glide 4 (url into an ImageView with
// placeholder / error drawables, a transformation, circle crop, callbacks; bytes; drawables).
package com.yy.common.Image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yy.mobile.config.BasicConfig;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ImageManager {
    public interface OnLoadSuccess {
        void onSuccess(Drawable resource);
    }

    public interface OnLoadFailure {
        void onFailed(Throwable error);
    }

    private static final ImageManager INSTANCE = new ImageManager();

    public static ImageManager getInstance() {
        return INSTANCE;
    }

    public static ImageManager instance() {
        return INSTANCE;
    }

    public static ImageManager get() {
        return INSTANCE;
    }

    public static ImageManager imageLoader() {
        return INSTANCE;
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static boolean isGif(String url) {
        return url != null && url.toLowerCase(Locale.ROOT).split("\\?")[0].endsWith(".gif");
    }

    public static boolean isJpg(String url) {
        String path = url == null ? "" : url.toLowerCase(Locale.ROOT).split("\\?")[0];
        return path.endsWith(".jpg") || path.endsWith(".jpeg");
    }

    public void displayImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, placeholder, false, null, false, null, null, null);
    }

    public void loadImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder, placeholder, false, null, false, null, null, null);
    }

    public void loadImage(String url, ImageView view, int placeholder, int error) {
        load(url, view, placeholder, error, false, null, false, null, null, null);
    }

    public void loadImage(String url, ImageView view, RequestOptions options, int placeholder) {
        load(url, view, placeholder, placeholder, false, null, false, options, null, null);
    }

    public void loadImage(String url, ImageView view, RequestOptions options, int placeholder, boolean circle) {
        load(url, view, placeholder, placeholder, false, null, circle, options, null, null);
    }

    public void loadImage(String url, ImageView view, RequestOptions options, Transformation<Bitmap> transformation,
                          int placeholder, int error) {
        load(url, view, placeholder, error, false, transformation, false, options, null, null);
    }

    public void loadImage(String url, ImageView view, int placeholder, int error, boolean crossFade,
                          Transformation<Bitmap> transformation, boolean circle) {
        load(url, view, placeholder, error, crossFade, transformation, circle, null, null, null);
    }

    /** error is a colour or drawable resource */
    public void loadImageWithOptions(String url, ImageView view, int placeholder, int error, boolean crossFade,
                                     Transformation<Bitmap> transformation, boolean circle) {
        load(url, view, placeholder, error, crossFade, transformation, circle, null, null, null);
    }

    public void loadAvatar(String url, ImageView view, RequestOptions options, int placeholder, boolean circle) {
        load(url, view, placeholder, placeholder, false, null, circle, options, null, null);
    }

    public void loadImageWithListener(String url, ImageView view, int placeholder, int error, boolean crossFade,
                                      Transformation<Bitmap> transformation, boolean circle, RequestOptions options,
                                      OnLoadSuccess onSuccess, OnLoadFailure onFailure) {
        load(url, view, placeholder, error, crossFade, transformation, circle, options, onSuccess, onFailure);
    }

    /** placeholder/error: resource ids (0 or -1: none); transformation and options may be null */
    public void load(String url, ImageView view, int placeholder, int error, boolean crossFade,
                     Transformation<Bitmap> transformation, boolean circle, RequestOptions options,
                     OnLoadSuccess onSuccess, OnLoadFailure onFailure) {
        if (view == null || !usable(view.getContext())) return;
        RequestOptions request = options != null ? options : new RequestOptions();
        if (placeholder > 0) request = request.placeholder(placeholder);
        if (error > 0) request = request.error(error);
        if (transformation != null) request = request.transform(transformation);
        if (circle) request = request.circleCrop();
        if (!crossFade) request = request.dontAnimate();
        RequestBuilder<Drawable> builder = Glide.with(view).load(url).apply(request);
        if (onSuccess != null || onFailure != null) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirst) {
                    if (onFailure != null) onFailure.onFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirst) {
                    if (onSuccess != null) onSuccess.onSuccess(resource);
                    return false;
                }
            });
        }
        builder.into(view);
    }

    /** loads url as a Drawable (e.g. for a background) */
    public void loadDrawable(Context context, String url, OnLoadSuccess onSuccess, OnLoadFailure onFailure) {
        if (!usable(context)) return;
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (onSuccess != null) onSuccess.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (onFailure != null) onFailure.onFailed(new IllegalStateException("cannot load " + url));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** the image's bytes, fetched on the io scheduler */
    public Observable<byte[]> loadImageBytes(String url) {
        return Observable.fromCallable(() -> Glide.with(BasicConfig.getInstance().getAppContext())
                .as(byte[].class).load(url).submit().get()).subscribeOn(Schedulers.io());
    }

    private static boolean usable(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }
}
