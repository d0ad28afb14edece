// Stand-in for the base SDK's file request result: the file written.
package com.yy.mobile.file.data;

import java.io.File;

public class FileResult {
    public final File file;

    public FileResult(File file) {
        this.file = file;
    }
}
