/*
 * Registers one navigation route, with authority "game" and path "cloudgamelist", that calls
 * WebViewNavigator.toZennoRioListActivity for the activity in the navigation parameters. The call
 * is posted to that activity's UI thread, and the navigator is fetched from CoreManager. If the
 * navigator is absent, nothing happens, and any Throwable is logged and swallowed.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

import navigation.WebViewNavigator;

public class ZennoRioListApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_ZennoRioListApiList", new Object[]{"getList"});
        // Each call builds a fresh list containing the single route.
        List list = new ArrayList();
        list.add(createZennoRioListApi());
        return list;
    }

    private IRestApiEx createZennoRioListApi() {
        LogInjectManager.info("Inject_ZennoRioListApiList", new Object[]{"gotoZennoRioList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_ZennoRioListApiList$1", new Object[]{"getAuthority"});
                return "game";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_ZennoRioListApiList$1", new Object[]{"getPath"});
                return "cloudgamelist";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_ZennoRioListApiList$1", new Object[]{"run"});
                // The activity is taken from the navigation parameters, and the navigation is
                // posted to its UI thread.
                final Activity activity = getParam().activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_ZennoRioListApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info("ZennoRioListApiList", "gotoZennoRioList");
                            // Unlike YyChannelApiList, which uses ServiceLocator, this route looks
                            // up WebViewNavigator through CoreManager.getService.
                            WebViewNavigator webViewNavigator = CoreManager.getService(WebViewNavigator.class);
                            if (webViewNavigator != null) {
                                webViewNavigator.toZennoRioListActivity(activity);
                            }

                        } catch (Throwable e) {
                            Logger.error("ZennoRioListApiList", "gotoZennoRioList e=" + e);
                        }
                    }
                });
            }
        };
    }
}
