package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;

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

public class DorvoTorApiList implements IRestApiList {
    @Override
    public List getList() {
        LogInjectManager.info("Inject_DorvoTorApiList", new Object[]{"getList"});
        // Entries follow creation order. Each call returns a new list of new anonymous route
        // objects, so a caller may keep or change it without affecting later calls.
        List list = new ArrayList();
        list.add(createDorvoTorApi());
        list.add(createPcDorvoTorApi());
        list.add(createMiniGameApi());
        return list;
    }

    private IRestApiEx createDorvoTorApi() {
        LogInjectManager.info("Inject_DorvoTorApiList", new Object[]{"gotoDorvoTor"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_DorvoTorApiList$1", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_DorvoTorApiList$1", new Object[]{"getPath"});
                return "dorvoTor";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_DorvoTorApiList$1", new Object[]{"run"});
                // The param is cast to INavParam without a check, so another param type throws a
                // ClassCastException here, outside the try in openDorvoTorActivity.
                Activity activity = ((INavParam) getParam()).activity;
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise posts it, so the activity is always started from the main thread.
                activity.runOnUiThread(() -> openDorvoTorActivity(activity));
            }
            private void openDorvoTorActivity(Activity activity) {
                LogInjectManager.info("Inject_DorvoTorApiList$1", new Object[]{"lambda$run$0", activity});
                // Any Throwable from the lookup or the navigation is caught and logged, so a
                // failing route does not propagate to the caller. The debug line is written before
                // the lookup, so it appears even when navigation then fails.
                try {
                    Logger.d("DorvoTorApiList", "goto dorvoTorApi ok");
                    WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                    // A null result from the service locator means no navigator is available, and
                    // the route then only logs.
                    if (webViewNavigator != null) {
                        webViewNavigator.toDorvoTorActivity(activity, 0);
                    }
                } catch (Throwable e) {
                    Logger.e("DorvoTorApiList", "DorvoTorApi e=" + e);
                }

            }
        };
    }

    private IRestApiEx createPcDorvoTorApi() {
        LogInjectManager.info("Inject_DorvoTorApiList", new Object[]{"gotoPcDorvoTor"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_DorvoTorApiList$2", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_DorvoTorApiList$2", new Object[]{"getPath"});
                return "pcDorvoTor";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_DorvoTorApiList$2", new Object[]{"run"});
                Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(() -> openDorvoTorActivity(activity));
            }
            private void openDorvoTorActivity(Activity activity) {
                LogInjectManager.info("Inject_DorvoTorApiList$2", new Object[]{"lambda$run$0", activity});
                try {
                    Logger.d("DorvoTorApiList", "goto pcDorvoTorApi ok");
                    WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                    if (webViewNavigator != null) {
                        webViewNavigator.toDorvoTorActivity(activity, 1);
                    }
                } catch (Throwable e) {
                    Logger.e("DorvoTorApiList", "DorvoTorApi e=" + e);
                }
            }
        };
    }

    private IRestApiEx createMiniGameApi() {
        LogInjectManager.info("Inject_DorvoTorApiList", new Object[]{"gotoMiniGamePage"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_DorvoTorApiList$3", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_DorvoTorApiList$3", new Object[]{"getPath"});
                return "miniGamePage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_DorvoTorApiList$3", new Object[]{"run"});
                Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(() -> openDorvoTorActivity(activity));
            }
            private void openDorvoTorActivity(Activity activity) {
                LogInjectManager.info("Inject_DorvoTorApiList$3", new Object[]{"lambda$run$0", activity});
                try {
                    Logger.d("DorvoTorApiList", "goto gotoMiniGamePage ok");
                    WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                    if (webViewNavigator != null) {
                        webViewNavigator.toDorvoTorActivity(activity, 2);
                    }
                } catch (Throwable e) {
                    Logger.e("DorvoTorApiList", "DorvoTorApi e=" + e);
                }
            }
        };
    }
}
