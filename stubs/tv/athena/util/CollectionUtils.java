// Stand-in for the base SDK's emptiness helpers (strings, collections, maps, arrays).
package tv.athena.util;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }
    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }
    public static boolean isNullOrEmpty(CharSequence s) { return isEmpty(s); }
    public static boolean isEmptyString(CharSequence s) { return isEmpty(s); }
}
