/*
 * Decides what happens after an upload attempt fails. errorHandleStrategy reschedules the caller's
 * retry task up to five times per retry key, 6000 ms apart, through AccountConstants' postDelayed.
 * After that it picks a final state code and passes it to notifyStateChange, which packs the code
 * and values into a Message for yyHandler. retryCounts keeps the per-key count across calls.
 * handleUploadResult only logs the response.
 */
package com.yy.mobile.logupload;

import account.AccountConstants;

import android.os.Handler;
import android.os.Message;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.util.ApplicationHolder;
import com.yy.mobile.util.ConnectivityChecker;

import java.util.HashMap;
import java.util.Map;

public class UploadResultHandle implements UploadResultListener {
    private YYHandler yyHandler;
    private Handler mainHandler;
    private Map retryCounts;

    public UploadResultHandle(Handler uiHandler) {
        retryCounts = new HashMap();
        mainHandler = uiHandler;
    }

    /**
     * Returns false and sends nothing when yyHandler cannot handle the code. Otherwise msg.what
     * carries the code and msg.obj holds the varargs array.
     */
    public boolean notifyStateChange(int businessCode, Object... businessValues) {
        LogInjectManager.info("Inject_UploadResultHandle", new Object[]{"notifyStateChange", new Integer(businessCode), businessValues});
        if (yyHandler.canHandle(businessCode)) {
            Message msg = yyHandler.obtainMessage();
            msg.what = businessCode;
            msg.obj = businessValues;
            yyHandler.sendMessage(msg);
            return true;
        }
        return false;
    }

    @Override
    public void errorHandleStrategy(int serverCode, int httpCode, String httpMsg, boolean isNetStable, String retryKey, Runnable retryTask) {
        LogInjectManager.info("Inject_UploadResultHandle", new Object[]{"errorHandleStrategy", new Integer(serverCode), new Integer(httpCode), httpMsg, new Boolean(isNetStable), retryKey, retryTask});
        int retryCount;
        // A key with no entry counts as zero retries. So a key's first five failures (counts 0 to
        // 4) each schedule a retry, and the sixth falls through to the final branches.
        if (retryCounts.get(retryKey) == null) {
            retryCount = 0;
        } else {
            retryCount = (Integer) (retryCounts.get(retryKey));
        }
        if (retryCount < 5) {
            retryCounts.put(retryKey, retryCount + 1);
            AccountConstants.getInstance().postDelayed(retryTask, 6000);
        } else if (!ConnectivityChecker.isConnected(ApplicationHolder.getInstance().getContext())) {
            notifyStateChange(-6, serverCode, -12, httpMsg, isNetStable);
        } else if (serverCode == 12 && (httpCode == 400 || httpCode == 507)) {
            notifyStateChange(6);
        } else if (serverCode == 10 && httpCode == 400) {
            notifyStateChange(6);
        } else {
            notifyStateChange(-6, serverCode, httpCode, httpMsg, isNetStable);
        }
    }

    @Override
    public void handleUploadResult(UploadResponse response) {
        LogInjectManager.info("Inject_UploadResultHandle", new Object[]{"handleUploadResult", response});
    }
}
