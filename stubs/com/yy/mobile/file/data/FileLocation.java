// Stand-in for the base SDK's file location: where a file request's file lives under an app context.
package com.yy.mobile.file.data;

import android.content.Context;

import java.io.File;

public interface FileLocation {
    File getFile(Context context);
}
