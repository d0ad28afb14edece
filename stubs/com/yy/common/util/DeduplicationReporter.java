// Stand-in for the app's duplicate-request reporter (a statistics report): logs each report and
// counts the reports per key, so repeats of one request can be seen.
package com.yy.common.util;

import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeduplicationReporter {
    public enum Type { YYP, HTTP }

    private static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private DeduplicationReporter() {
    }

    public static void report(String key, Type type, String protocolId, long uid, long yyNo) {
        int n = COUNTS.merge(type + ":" + key, 1, Integer::sum);
        Logger.info("DeduplicationReporter", "%s %s request #%d uid=%d yyNo=%d", type, protocolId, n, uid, yyNo);
    }

    public static int count(Type type, String key) {
        Integer n = COUNTS.get(type + ":" + key);
        return n == null ? 0 : n;
    }
}
