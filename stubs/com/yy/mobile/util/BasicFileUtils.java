// Stand-in for the base SDK's basic file helpers.
package com.yy.mobile.util;

import java.io.File;

public final class BasicFileUtils {
    private BasicFileUtils() {
    }

    public static boolean fileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }

    public static String getFileName(String path) {
        return FileValidator.getFileName(path);
    }
}
