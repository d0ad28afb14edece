// Stand-in for the base SDK's media file helper: deletes a media file by path (false for null or a missing file).
package com.yy.mobile.util;

public final class MediaFileUtil {
    private MediaFileUtil() {
    }

    public static boolean deleteFile(String path) {
        return FileUtil.deleteFile(path);
    }
}
