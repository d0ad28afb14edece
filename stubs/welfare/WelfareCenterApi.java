// Stand-in for the welfare-centre plug-in's API: init keeps the application context it is given.
package welfare;

import android.content.Context;

import com.yy.mobile.util.log.Logger;

public final class WelfareCenterApi {
    private static Context context;

    private WelfareCenterApi() {
    }

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
        Logger.info("WelfareCenterApi", "init with %s", context);
    }

    public static Context getContext() {
        return context;
    }
}
