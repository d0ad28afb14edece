// Stand-in for the base SDK's list divider (com.yy.mobile.util.DividerItemDecoration): the androidx divider
// (orientation 1 = vertical list), drawable set with setDrawable.
package com.yy.mobile.util;

import android.content.Context;

public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
