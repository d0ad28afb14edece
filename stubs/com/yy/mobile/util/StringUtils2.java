// Stand-in for the base SDK's emptiness / equality helpers for strings, collections, maps and arrays.
package com.yy.mobile.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
    public static boolean isEmpty(Map<?, ?> m) { return m == null || m.isEmpty(); }
    public static boolean isEmpty(Object[] a) { return a == null || a.length == 0; }

    public static boolean isNullOrEmpty(CharSequence s) { return isEmpty(s); }
    public static boolean isNotEmpty(CharSequence s) { return !isEmpty(s); }
    public static boolean isEmptyCollection(Collection<?> c) { return isEmpty(c); }
    public static boolean isEmptyList(List<?> l) { return isEmpty(l); }
    public static boolean isEmptyArray(Object[] a) { return isEmpty(a); }

    /** True when both are null or both hold the same characters. */
    public static boolean isSame(CharSequence a, CharSequence b) {
        if (a == null || b == null) return a == b;
        return a.toString().contentEquals(b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) { return isSame(a, b); }
}
