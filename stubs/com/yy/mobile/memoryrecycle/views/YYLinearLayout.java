// Stand-in for the base UI library's LinearLayout (a plain LinearLayout here).
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class YYLinearLayout extends LinearLayout {
    public YYLinearLayout(Context context) {
        super(context);
    }

    public YYLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
