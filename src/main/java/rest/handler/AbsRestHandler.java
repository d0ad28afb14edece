/*
 * Base class for RestHandler implementations that keeps a map from integer code to IParamRunnable,
 * filled through addRunnable.
 */
package rest.handler;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.IParamRunnable;

import java.util.HashMap;
import java.util.Map;

public abstract class AbsRestHandler implements RestHandler {

    protected Map runnables = new HashMap<>();

    protected void addRunnable(int code, IParamRunnable runnable) {
        LogInjectManager.info("Inject_AbsRestHandler", new Object[]{"addRunnable", Integer.valueOf(code), runnable});
        // A null runnable is skipped, and registering a code again replaces the earlier runnable.
        if (runnable == null) {
            return;
        }
        runnables.put(Integer.valueOf(code), runnable);
    }
}
