/*
 * Parses decimal strings into int or long. When the text is null, empty, malformed or out of
 * range, it returns 0 and logs the parse error instead of throwing.
 */
package app.core;

import android.util.Log;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class BaseTypeParseUtils {

    private static final String TAG = "__3e__0";

    public static int parseInt(String message) {
        LogInjectManager.info("Inject_BaseTypeParseUtils", new Object[]{"parseStringToInt", message});
        // A real "0" and bad input both come back as 0, so callers cannot tell them apart.
        int result = 0;
        try {
            result = Integer.parseInt(message);
        } catch (NumberFormatException ex) {
            Log.e(TAG, ex.getMessage());
        }

        return result;
    }

    public static long parseLong(String message) {
        LogInjectManager.info("Inject_BaseTypeParseUtils", new Object[]{"parseStringToLong", message});
        long result = 0;
        try {
            result = Long.parseLong(message);
        } catch (NumberFormatException ex) {
            Log.e(TAG, ex.getMessage());

        }

        return result;
    }
}
