// Stand-in for the unserved AndPermission library: what AndPermission.with(context) offers.
package com.yanzhenjie.permission;

import android.content.Context;

public class Options {
    private final Context context;

    Options(Context context) {
        this.context = context;
    }

    public OverlayRequest overlay() {
        return new OverlayRequest(context);
    }
}
