// Stand-in for the base SDK's log compression callback: the zip's path, or an error code.
package com.yy.mobile.util.log;

public interface LogCompressListener {
    void onCompressFinished(String packPath);

    void onCompressError(int errCode);
}
