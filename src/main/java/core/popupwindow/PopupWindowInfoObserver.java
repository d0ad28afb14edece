/*
 * Receives pushed popup command results and turns each non-null one into navigation. It passes the
 * result's activity URL to NavRestHandler together with whatever activity GlobleActivityManager
 * reports as current. Both onNext and handleResult lead to the same handling.
 */
package core.popupwindow;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.mobile.plugin.dreamerhome.utils.NavRestHandler;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.GlobleActivityManager;

/**
 * 消息态的观察者
 **/
public final class PopupWindowInfoObserver extends ChangeNotice<GlobalPopupWindowInfoResult> {
    /**
     * The constructor is package-private, so only code in this package, such as
     * GlobalPopupWindowCoreImpl, creates observers.
     */
    PopupWindowInfoObserver() {
    }

    public void onNext(GlobalPopupWindowInfoResult result) {
        LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl$registerGlobalUniCast$1", new Object[] { "onNext", result });
        // onNext only delegates, so handleResult can also be called directly with the same effect.
        handleResult(result);
    }

    public void handleResult(GlobalPopupWindowInfoResult result) {
        LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl$registerGlobalUniCast$1", new Object[] { "onNext", result });
        Logger.info("GlobalPopupWindowCoreImpl", "result: " + result);
        // A null result is logged above but triggers no navigation.
        if (result != null) {
            NavRestHandler navRestHandler = NavRestHandler.getInstance();
            // Navigation is skipped when no handler instance is available.
            if (navRestHandler != null) {
                navRestHandler.handleNavString(GlobleActivityManager.INSTANCE.getCurrentActivity(), result.getActivityUrl());
            }
        }
    }



}
