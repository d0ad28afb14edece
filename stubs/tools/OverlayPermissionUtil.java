// Stand-in for the base SDK's overlay-permission check (draw over other apps), through android.provider.Settings
// from API 23 and as granted below it.
package tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class OverlayPermissionUtil {
    private OverlayPermissionUtil() {
    }

    public static boolean hasPermission(Context context) {
        if (context == null) return false;
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }
}
