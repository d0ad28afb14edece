// Stand-in for the host app's main-screen navigator: opens the host's main screen (ARouter route
// MAIN_PATH) with the jump type, and with the dialog to show.
package mainapi;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class MainNavigator {
    public static final String MAIN_PATH = "/host/main";

    public void toMain(Context context, String jumpType) {
        ARouter.getInstance().build(MAIN_PATH).withString("jump_type", jumpType).navigation(context);
    }

    public void toMainAndShowDialog(Context context, String jumpType) {
        ARouter.getInstance().build(MAIN_PATH).withString("jump_type", jumpType)
                .withBoolean("show_dialog", true).navigation(context);
    }
}
