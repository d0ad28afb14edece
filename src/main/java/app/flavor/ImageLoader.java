/*
 * Declares one image-loading hook that fills an ImageView from a URL, with an optional error
 * drawable.
 */
package app.flavor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImageLoader
{
    void glideLoad(@NotNull Context context, @NotNull String url, @Nullable Drawable errorDrawable, @NotNull ImageView imageView);
}
