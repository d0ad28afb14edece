// Stand-in for the base UI photo picker's picked item: the local path (image) and its mime type; a video when
// the mime type (or, without one, the file extension) says so.
package com.yy.core.ui.widget.photo.photopicker;

import java.io.Serializable;
import java.util.Locale;

public class PhotoInfo implements Serializable {
    public String image;
    public String mimeType;

    public boolean isVideo() {
        if (mimeType != null) return mimeType.startsWith("video/");
        if (image == null) return false;
        String path = image.toLowerCase(Locale.ROOT);
        return path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".mov") || path.endsWith(".webm")
                || path.endsWith(".mkv");
    }

    @Override
    public String toString() {
        return "PhotoInfo(" + image + ", " + mimeType + ")";
    }
}
