// Stand-in for the base SDK's default file location: a folder and a file name under the app's
// files directory.
package com.yy.mobile.file.data;

import android.content.Context;

import java.io.File;

public class DefaultFileLocation implements FileLocation {
    private final String folder;
    private final String name;

    public DefaultFileLocation(String folder, String name) {
        this.folder = folder;
        this.name = name;
    }

    @Override
    public File getFile(Context context) {
        return new File(new File(context.getFilesDir(), folder), name);
    }
}
