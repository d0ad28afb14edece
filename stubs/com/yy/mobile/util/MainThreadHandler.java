// Stand-in for the base SDK's main-thread handler: a SafeHandler on the given (main) looper.
package com.yy.mobile.util;

import android.os.Looper;

public class MainThreadHandler extends SafeHandler {
    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
