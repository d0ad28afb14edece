// Stand-in for the base library's time helper: _6 parses "yyyy-MM-dd HH:mm:ss" (local time) to
// epoch milliseconds; unparsable text gives 0.
package tv.athena.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static long _6(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
