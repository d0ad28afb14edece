/*
 * Registers one route, authority "Auth" with path "Name", that opens the real-name authentication
 * page. getList hands the router a list holding that route. When the route runs, run takes the
 * caller's activity and, on that activity's UI thread, asks the registered WebViewNavigator to
 * show the page.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import navigation.WebViewNavigator;

/**
 * 实名认证页面
 */
public class RealNameAuthApiList implements IRestApiList {

    /**
     * Each call builds a new anonymous route object.
     */
    private IRestApiEx buildRealNameAuthApi() {
        LogInjectManager.info("Inject_RealNameAuthApiList", new Object[]{"toRealName"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_RealNameAuthApiList$1", new Object[]{"getAuthority"});
                return "Auth";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_RealNameAuthApiList$1", new Object[]{"getPath"});
                return "Name";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_RealNameAuthApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                // Navigation runs on the activity's UI thread rather than the thread that invoked
                // the route.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_RealNameAuthApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info(TAG, "进入了 ");
                            WebViewNavigator viewNavigator = ServiceLocator.get(WebViewNavigator.class);
                            // When no WebViewNavigator is registered, the route does nothing.
                            if (viewNavigator != null) {
                                viewNavigator.toRealNameAuth(activity);
                            }
                        } catch (Throwable e) {
                            // Any Throwable from the lookup or the navigation is only logged as a
                            // warning, so it never leaves the runnable.
                            Logger.warn(TAG, "toRealNameAuth e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_RealNameAuthApiList", new Object[]{"getList"});
        // A new one-element list is built on every call.
        List list = new ArrayList();
        list.add(buildRealNameAuthApi());
        return list;
    }


    private static final String TAG = "RealNameAuthApiList";
}
