/*
 * Maps the "me" authority with path "paywaysetting" to the payment-method settings screen. getList
 * gives the router a single handler. When the router calls run with the parameters set, the
 * handler switches to the host Activity's UI thread and asks the ChannelNavigationApi core service
 * to open that screen. If the service is missing, nothing happens. A thrown error is logged rather
 * than passed up.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳往支付方式设置页面
 */
public class PayWaySettingApiList implements IRestApiList {
    private IRestApiEx buildPayWaySettingApi() {
        LogInjectManager.info("Inject_PayWaySettingApiList", new Object[]{"gotPayWaySettingList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PayWaySettingApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PayWaySettingApiList$1", new Object[]{"getPath"});
                return "paywaysetting";
            }

            // Only the Activity is read from the parameters; the link's query string and extra
            // segments are ignored. param.activity must be non-null because it is used before the
            // try block.
            @Override
            public void run() {
                LogInjectManager.info("Inject_PayWaySettingApiList$1", new Object[]{"run"});
                INavParam param = getParam();
                final Activity activity = param.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PayWaySettingApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info("PayWaySettingApiList", "goto toPayWaySetting ok");
                            // A null from getCore is handled by skipping the call. Failures inside
                            // toPayWaySetting are caught and logged below.
                            ChannelNavigationApi channelNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
                            if (channelNavigationApi != null) {
                                channelNavigationApi.toPayWaySetting();
                            }
                        } catch (Throwable e) {
                            Logger.error("PayWaySettingApiList", "PayWaySettingApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_PayWaySettingApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPayWaySettingApi());
        return list;
    }
}
