// Stand-in for the base SDK's file helper: delete / exists on a path.
package com.yy.mobile.util;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
