/*
 * A lazily created shared instance that forwards extra key-value information to CrashReporter. It
 * skips empty maps and logs any exception the reporter throws instead of passing it on.
 */
package app.galrerex;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;
import com.yy.sdk.crashreport.CrashReporter;

import java.util.Map;

public class CrashSdkHelper {

    private static CrashSdkHelper instance;

    private CrashSdkHelper() {
    }

    public synchronized static CrashSdkHelper getInstance() {
        LogInjectManager.info("Inject_CrashSdkHelper", new Object[]{"instance"});
        if (instance == null) {
            instance = new CrashSdkHelper();
        }
        return instance;
    }

    public void addExtInfo(Map map) {
        LogInjectManager.info("Inject_CrashSdkHelper", new Object[]{"addExtInfo", map});
        // If the map counts as empty, the method returns before the reporter is called.
        if (StringUtils2.isEmpty(map)) {
            return;
        }
        try {
            // Exceptions are caught and logged, so the caller is not interrupted by the reporter.
            CrashReporter.addExtInfo(map);
        } catch (Exception e) {
            Logger.error("CrashSdkHelper", e);
        }
    }
}
