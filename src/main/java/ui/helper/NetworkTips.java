/*
 * Shows a fixed toast saying the network is unavailable, using the app-wide context. The method is
 * static, so no instance is needed.
 */
package ui.helper;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.util.AppContext;
import com.yy.mobile.ui.widget.toast.Toast;

public final class NetworkTips {
    public static final NetworkTips INSTANCE = new NetworkTips();
    private NetworkTips() {
    }


    public static void showNetworkToast() {
        LogInjectManager.info("Inject_NetWorkTips", new Object[]{"checkNetToast"});
        Toast.makeText(AppContext.getInstance().getContext(), "网络不可用", 0).show();
    }
}
