/*
 * LinearLayout that still receives system window insets but, on API 19 and up, keeps only the
 * bottom inset by zeroing left, top and right, so only bottom padding is applied. Both the legacy
 * fitSystemWindows path and onApplyWindowInsets follow this rule.
 */
package com.yy.dreamer.feedback.suggest;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;

public class FitSystemWindowsNoPaddingLinearLayout extends YYLinearLayout {
    public FitSystemWindowsNoPaddingLinearLayout(Context context) {
        super(context);
    }

    public FitSystemWindowsNoPaddingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitSystemWindowsNoPaddingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        LogInjectManager.info("Inject_FitSystemWindowsNoPaddingLinearLayout", new Object[]{"fitSystemWindows", insets});
        if (Build.VERSION.SDK_INT >= 19) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        LogInjectManager.info("Inject_FitSystemWindowsNoPaddingLinearLayout",
                new Object[]{"onApplyWindowInsets", insets});
        return Build.VERSION.SDK_INT >= 19 ?
                super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0,
                        0, 0, insets.getSystemWindowInsetBottom())) :
                insets;
    }
}
