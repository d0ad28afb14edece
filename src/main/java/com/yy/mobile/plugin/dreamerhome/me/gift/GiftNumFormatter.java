/*
 * Formats gift counts as short display strings. Once a number is too large, it switches to a
 * one-decimal count of ten-thousands with a "W" suffix.
 */
package com.yy.mobile.plugin.dreamerhome.me.gift;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.math.BigDecimal;

public final class GiftNumFormatter {

    private GiftNumFormatter() {
        // No instances
    }

    public static final GiftNumFormatter INSTANCE = new GiftNumFormatter();

    public static String formatGiftNum(int giftNum) {
        LogInjectManager.info("Inject_GiftHelps", new Object[]{"getGigtNumStr", giftNum});
        if (giftNum >= 0 && giftNum < 10000) {
            return String.valueOf(giftNum);
        }
        if (10000 <= giftNum && giftNum < 1000_000) {
            // Truncates and never rounds up: 12345 gives 1.2345, which is cut to 1.2, so "1.2W";
            // 20000 gives "2.0W".
            return new BigDecimal(((double) (giftNum)) / 10000).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "W";
        }
        // Reached for 1000000 and above, and also for any negative count.
        return "99.9W+";
    }

    public static String formatGiftDetailNum(int giftNum) {
        LogInjectManager.info("Inject_GiftHelps", new Object[]{"getGiftDetailNumStr", giftNum});
        if (giftNum >= 0 && giftNum < 1_0000_0000) {
            return String.valueOf(giftNum);
        }
        // Negative counts and those of 100000000 or more land here; 123456789 gives 12345.6789,
        // cut to "12345.6W".
        return new BigDecimal(((double) (giftNum)) / 10000).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "W";
    }
}
