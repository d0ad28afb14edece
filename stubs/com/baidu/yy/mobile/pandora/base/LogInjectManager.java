// Stand-in for the base SDK's injected method-trace logger: each call logs the method name and its
// arguments, under the given tag, through com.yy.mobile.util.log.Logger (debug level). Callers pass
// the values either one by one or as one array.
package com.baidu.yy.mobile.pandora.base;

import com.yy.mobile.util.log.Logger;

import java.util.Arrays;

public final class LogInjectManager {
    private LogInjectManager() {
    }

    public static void info(String tag, Object... args) {
        if (!Logger.isDebug()) return;
        Object[] values = args != null && args.length == 1 && args[0] instanceof Object[] ? (Object[]) args[0] : args;
        Logger.debug(tag, "%s", values == null ? "[]" : Arrays.deepToString(values));
    }
}
