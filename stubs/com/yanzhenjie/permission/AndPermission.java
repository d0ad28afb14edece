// Stand-in for the unserved AndPermission library: permission checks through the platform
// (checkSelfPermission / shouldShowRequestPermissionRationale) and the overlay request.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class AndPermission {
    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[]... permissions) {
        for (String[] group : permissions) {
            if (!hasPermissions(context, group)) return false;
        }
        return true;
    }

    /** some permission is denied and the system will no longer ask for it */
    public static boolean hasAlwaysDeniedPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
