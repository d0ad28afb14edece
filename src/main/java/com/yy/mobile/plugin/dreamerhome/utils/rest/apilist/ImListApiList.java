/*
 * Registers one navigation route, main/imlist, whose handler opens the message list screen through
 * NavigationUtils. getList wraps it in a new list. run takes the activity from getNavParam,
 * switches to that activity's UI thread, and logs a warning if navigation throws.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ImListApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_ImListApiList", new Object[]{"getList"});
        // Single-entry list, rebuilt on every call.
        List list = new ArrayList();
        list.add(imListApi());
        return list;
    }

    /**
     * No path segments or query parameters are read; the route only needs the activity from the
     * nav parameters.
     */
    private IRestApiEx imListApi() {
        LogInjectManager.info("Inject_ImListApiList", new Object[]{"gotImList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ImListApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ImListApiList$1", new Object[]{"getPath"});
                return "imlist";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ImListApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                Activity activity = navParam.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ImListApiList$1$1", new Object[]{"run"});
                        // Any Throwable from toMessageList is caught and logged as a warning with
                        // just its string form, so no stack trace is recorded.
                        try {
                            NavigationUtils.toMessageList(activity);
                        } catch (Throwable e) {
                            Logger.w("ImListApiList", "ImListApi e=" + e);
                        }
                    }
                });
            }
        };
    }

}
