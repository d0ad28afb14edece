// Stand-in for the app's colour helper: init keeps the application context colours are read from.
package com.yy.mobile.file;

import android.content.Context;

public final class ColorUtilsKt {
    private static final ColorUtilsKt INSTANCE = new ColorUtilsKt();

    private Context context;

    public static ColorUtilsKt getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The colour of resource id, 0 before init. */
    public int getColor(int id) {
        return context == null ? 0 : context.getResources().getColor(id, null);
    }
}
