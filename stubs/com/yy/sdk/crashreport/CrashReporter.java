// Stands in for the crash-report SDK: keeps the extra key/values a crash report would carry
// (addExtInfo merges them; getExtInfo returns a copy).
package com.yy.sdk.crashreport;

import java.util.HashMap;
import java.util.Map;

public class CrashReporter {
    private static final Map<String, String> EXT_INFO = new HashMap<>();

    public static synchronized void addExtInfo(Map<?, ?> map) {
        for (Map.Entry<?, ?> e : map.entrySet()) {
            EXT_INFO.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
    }

    public static synchronized Map<String, String> getExtInfo() {
        return new HashMap<>(EXT_INFO);
    }
}
