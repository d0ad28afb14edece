// Stand-in for the base SDK's size helper under the name the followed tab imports
// (tv.athena.util.common.InAppPushManager.dp2px): dp to pixels on the app's screen.
package tv.athena.util.common;

import com.yy.mobile.config.BasicConfig;

public final class InAppPushManager {
    private InAppPushManager() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * BasicConfig.getInstance().getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
