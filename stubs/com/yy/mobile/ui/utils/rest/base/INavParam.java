// Stand-in for the base SDK's URI-route types: the parameter of a navigation route (who asked, the uri, extras).
package com.yy.mobile.ui.utils.rest.base;

import android.app.Activity;
import android.net.Uri;

public class INavParam implements IRestParam {
    public Activity activity;
    public Uri uri;
    public Object extra;

    @Override
    public String toString() {
        return "INavParam{activity=" + activity + ", uri=" + uri + ", extra=" + extra + "}";
    }
}
