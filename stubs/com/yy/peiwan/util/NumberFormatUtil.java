// Stand-in for the base SDK's count formatter: counts below 10000 as they are, larger ones in units of
// ten thousand with one decimal and "w" (12345 -> "1.2w"; a trailing ".0" is dropped).
package com.yy.peiwan.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class NumberFormatUtil {
    private NumberFormatUtil() {
    }

    public static String formatCount(long count) {
        if (count < 10000) return String.valueOf(count);
        BigDecimal w = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, RoundingMode.DOWN);
        return w.stripTrailingZeros().toPlainString() + "w";
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }
}
