// Stand-in for the base SDK's UI handler: a SafeHandler on the given looper.
package com.yy.mobile.util;

import android.os.Looper;

public class UiHandler extends SafeHandler {
    public UiHandler(Looper looper) {
        super(looper);
    }
}
