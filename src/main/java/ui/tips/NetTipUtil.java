/*
 * Singleton that shows a "network unavailable" toast through the application context on every
 * call; checkNetToast itself does no network check.
 */
package ui.tips;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.util.ApplicationHolder;
import com.yy.mobile.ui.widget.toast.Toast;

public final class NetTipUtil {

    public static final NetTipUtil INSTANCE = new NetTipUtil();

    private NetTipUtil() {

    }

    public final void checkNetToast() {
        LogInjectManager.info("Inject_NetWorkTips", new Object[]{"checkNetToast"});
        Toast.makeText(ApplicationHolder.getInstance().getContext(), "网络不可用", 0).show();
    }
}
