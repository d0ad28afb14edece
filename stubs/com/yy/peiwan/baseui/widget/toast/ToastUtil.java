// Stand-in for the base UI library's toast helper: shows a Toast on the application context.
package com.yy.peiwan.baseui.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yy.mobile.config.BasicConfig;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String text) {
        show(text, false);
    }

    public static void show(String text, boolean longDuration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(BasicConfig.getInstance().getAppContext(), text,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
