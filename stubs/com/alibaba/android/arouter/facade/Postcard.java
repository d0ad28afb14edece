// Stand-in for ARouter's Postcard (the host app's ARouter variant): a route path with the arguments
// to hand over; navigation() asks ARouter to open what the path is registered for.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard extends RouteMeta {
    private final Bundle extras = new Bundle();
    private Bundle optionsCompat;

    public Postcard(String path) {
        setPath(path);
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getOptionsBundle() {
        return optionsCompat;
    }

    public Postcard with(Bundle bundle) {
        // ARouter's with(bundle) replaces the extras with the given bundle; this stub merges the
        // bundle's entries into the existing extras, keeping earlier arguments.
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withOptionsCompat(ActivityOptionsCompat options) {
        // A null options here clears options set earlier, whereas ARouter ignores a null options
        // and keeps the previous bundle.
        optionsCompat = options == null ? null : options.toBundle();
        return this;
    }

    public Object navigation() {
        return navigation(null);
    }

    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
