// Stand-in for the base SDK's date-format helper imported under this name (same cache as ClickThrottle).
package com.yy.mobile.util;

import java.text.SimpleDateFormat;

public class ClickUtil {
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return ClickThrottle.getDateFormat(pattern);
    }
}
