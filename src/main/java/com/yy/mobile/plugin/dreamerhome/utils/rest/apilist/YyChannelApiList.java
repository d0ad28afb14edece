/*
 * Registers one navigation route, with authority "me" and path "mychannel". When run, it posts
 * work to the activity's UI thread and looks up TeenagerModeManager, WebViewNavigator and
 * StatisticApi through ServiceLocator. If teenager mode is open, it shows the limit dialog instead
 * of calling WebViewNavigator.toMyChannelList. In both cases it then sends a statistic event. A
 * missing service is skipped, and any Throwable is logged and swallowed.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;
import teenager.TeenagerModeManager;
import service.ServiceLocator;
import statistic.StatisticApi;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class YyChannelApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_YyChannelApiList", new Object[]{"getList"});
        // Each call builds a fresh list containing the single route.
        List list = new ArrayList();
        list.add(createYyChannelApi());
        return list;
    }

    private IRestApiEx createYyChannelApi() {
        LogInjectManager.info("Inject_YyChannelApiList", new Object[]{"goYyChannel"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_YyChannelApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_YyChannelApiList$1", new Object[]{"getPath"});
                return "mychannel";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_YyChannelApiList$1", new Object[]{"run"});
                // The activity comes from the navigation parameters, and the work is posted to it
                // so that it runs on the UI thread.
                final Activity activity = getParam().activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_YyChannelApiList$1$1", new Object[]{"run"});
                        try {

                            TeenagerModeManager teenagerModeManager = ServiceLocator.get(TeenagerModeManager.class);
                            // A missing TeenagerModeManager counts as teenager mode being off, so
                            // navigation goes ahead.
                            boolean isTeenagerOpen = teenagerModeManager != null && teenagerModeManager.getTeenagerModeOpenState();

                            if (isTeenagerOpen) {
                                teenagerModeManager.showTeenagerModeLimitDialog(activity);
                            } else {
                                WebViewNavigator webViewNavigator = ServiceLocator.get(WebViewNavigator.class);
                                if (webViewNavigator != null) {
                                    webViewNavigator.toMyChannelList(activity, 0);
                                }
                            }

                            // The event is sent after either branch, whether the dialog was shown
                            // or navigation ran, but not if an earlier step threw.
                            StatisticApi statisticApi = ServiceLocator.get(StatisticApi.class);
                            if (statisticApi != null) {
                                statisticApi.sendEventStatistic("10404", "0001");
                            }

                        } catch (Throwable e) {
                            Logger.error("YyChannelApiList"," MeApiList e=" + e);
                        }


                    }
                });
            }
        };
    }
}
