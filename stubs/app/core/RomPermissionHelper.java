// Stand-in for the app's ROM permission helper: whether this app may draw over other apps, asked of
// the system's app-ops service (OP_SYSTEM_ALERT_WINDOW) on systems before the runtime overlay
// setting, and of Settings.canDrawOverlays from API 23 on.
package app.core;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class RomPermissionHelper {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW (hidden constant) */
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private RomPermissionHelper() {
    }

    public static boolean checkOverlayPermission(Context context) {
        if (context == null) return false;
        if (Build.VERSION.SDK_INT >= 23) return Settings.canDrawOverlays(context);
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (ops == null) return false;
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = checkOp.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
