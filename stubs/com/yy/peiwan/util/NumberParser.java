// Stand-in for the base SDK's number helpers: lenient text to int/long (0 when not a number) and
// the short count text shown in lists (below 10000 as is, else in units of 10000 with one decimal
// and the suffix 万).
package com.yy.peiwan.util;

import com.yy.mobile.util.IntParser;

import java.util.Locale;

public final class NumberParser {
    private NumberParser() {
    }

    public static int parseInt(String s) {
        return IntParser.parseInt(s);
    }

    public static long parseLong(String s) {
        return IntParser.parseLong(s);
    }

    public static long VLong(String s) {
        return IntParser.parseLong(s);
    }

    public static String format(Integer count) {
        if (count == null) return "0";
        int n = count;
        if (Math.abs(n) < 10000) return String.valueOf(n);
        String text = String.format(Locale.US, "%.1f", n / 10000.0);
        if (text.endsWith(".0")) text = text.substring(0, text.length() - 2);
        return text + "万";
    }
}
