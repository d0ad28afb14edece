/*
 * Routes im/sysnotification/<uid>/<name> to the system notification screen. run captures the
 * activity and uri and waits a fixed 1500 ms. Then, on the main thread, skipToSysNotification
 * reads the uid and name from the path and asks ImDialogService to open the screen.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ImDialogService;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class SysNotificationApiList implements IRestApiList {
    private IRestApiEx buildImSysApi() {
        LogInjectManager.info("Inject_SysNotificationApiList", new Object[]{"gotImSys"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_SysNotificationApiList$1", new Object[]{"getAuthority"});
                return "im";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_SysNotificationApiList$1", new Object[]{"getPath"});
                // The two wildcard segments after sysnotification carry the uid and the display
                // name.
                return "sysnotification/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_SysNotificationApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                // Posted to the main thread with a 1500 ms delay instead of running at once; the
                // captured activity is used as it stands when the delay ends.
                YYTaskExecutor.postToMainThreadDelayed(new Runnable() {

                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_SysNotificationApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info(TAG, "gotImSys.....");
                            skipToSysNotification(activity, uri);
                        } catch (Throwable e) {
                            // Any Throwable, such as a missing path segment, is logged as a
                            // warning, and the screen is not opened.
                            Logger.warn(TAG, "gotImChat e=" + e);
                        }
                    }
                }, 1500L);
            }
        };
    }

    /**
     * Path segment 0 is "sysnotification", 1 is the uid and 2 is the name; for example the path
     * /sysnotification/10001/Ann gives uid 10001 and name "Ann". Fewer than three segments throws
     * IndexOutOfBoundsException, which the calling runnable catches.
     */
    private void skipToSysNotification(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_SysNotificationApiList", new Object[]{"skipToSysNotication", activity, uri});
        Long uid = IntParser.parseLong(uri.getPathSegments().get(1));
        // getPathSegments returns decoded segments, so a "%20" in the name arrives as a space.
        String name = uri.getPathSegments().get(2);
        Logger.debug(TAG, "uid=" + uid + " name =" + name);
        // Looked up through CoreManager rather than ServiceLocator; a null service means no
        // navigation.
        ImDialogService service = CoreManager.getCore(ImDialogService.class);
        if (service != null) {
            service.toSysNotificationActivity(activity, uid, name);
        }
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_SysNotificationApiList", new Object[]{"getList"});
        List list = new ArrayList();
        // A new one-element list is built on every call.
        list.add(buildImSysApi());
        return list;
    }

    private static final String TAG = "SysNotificationApiList";
}
