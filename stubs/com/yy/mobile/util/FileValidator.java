// Stand-in for the base SDK's file-name helper.
package com.yy.mobile.util;

import java.io.File;

public final class FileValidator {
    private FileValidator() {
    }

    /** The last path segment, or "" for a null/empty path. */
    public static String getFileName(String path) {
        return path == null || path.isEmpty() ? "" : new File(path).getName();
    }
}
