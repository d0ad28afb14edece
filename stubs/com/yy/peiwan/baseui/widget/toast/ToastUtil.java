// Stand-in for the base UI library's toast helper: shows a Toast on the application context.
package com.yy.peiwan.baseui.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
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

    /** duration: Toast.LENGTH_SHORT / LENGTH_LONG, or a time in ms (long when over 2 s) */
    public static void show(String text, int duration) {
        show(text, duration == Toast.LENGTH_LONG || duration > 2000);
    }

    public static void showWithDuration(String text, int duration) {
        show(text, duration);
    }

    public static void showCenter(String text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(BasicConfig.getInstance().getAppContext(), text,
                    duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    public static void showLong(String text) {
        show(text, true);
    }

    public static void showShort(String text) {
        show(text, false);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void toast(String text) {
        show(text);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(String text, int duration) {
        show(text, duration);
    }

    public static void showToast(int resId) {
        show(BasicConfig.getInstance().getAppContext().getString(resId));
    }

    public static void showRes(int resId) {
        showToast(resId);
    }

    public static void showResShort(int resId) {
        showToast(resId);
    }
}
