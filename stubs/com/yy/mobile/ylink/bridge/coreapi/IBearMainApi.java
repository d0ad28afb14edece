// Stand-in for the host bridge API a plug-in implements so other plug-ins can ask the host part of
// the app to exit and for the activity currently visible.
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;

public abstract class IBearMainApi {
    public abstract void exitApplication();

    public abstract Activity getCurrentVisibleActivity();
}
