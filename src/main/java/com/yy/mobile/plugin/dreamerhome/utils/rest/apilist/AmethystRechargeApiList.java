/*
 * Supplies one navigation entry, authority "me" and path "purpleCrystal", that opens amethyst
 * recharge behind a login check. run takes the activity from its INavParam and switches to that
 * activity's UI thread. It then calls LoginChecker.checkLogin with true and a callback. The lookup
 * of ChannelNavigationApi and the recharge call live inside that callback, so recharge is reached
 * only when the checker invokes it. The activity serves only for the thread switch, since
 * toAmethystRecharge takes no arguments.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.LoginChecker;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AmethystRechargeApiList implements IRestApiList {

    /**
     * A fresh anonymous NavRestApi is created on each call and is not cached.
     */
    private IRestApiEx createAmethystRechargeApi() {
        LogInjectManager.info("Inject_AmethystRechargeApiList", new Object[]{"toRecharge"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_AmethystRechargeApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_AmethystRechargeApiList$1", new Object[]{"getPath"});
                return "purpleCrystal";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_AmethystRechargeApiList$1", new Object[]{"run"});
                // The param must be an INavParam with its activity set, because runOnUiThread is
                // called on it without a check.
                final Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_AmethystRechargeApiList$1$1", new Object[]{"run"});
                        // The navigation sits in the Function0 callback, so it runs only if and
                        // when LoginChecker calls invoke; otherwise nothing happens here.
                        LoginChecker.Companion.checkLogin(true, new Function0() {
                            public Unit invoke() {
                                LogInjectManager.info("Inject_AmethystRechargeApiList$1$1$1", new Object[]{"invoke"});
                                // The try sits inside the callback, so a failure in the lookup or
                                // the recharge call is logged here and never reaches LoginChecker.
                                try {
                                    Logger.debug("AmethystRechargeApiList", "进入了 ");
                                    ChannelNavigationApi channelNavigationApi = (ChannelNavigationApi) ServiceLocator.getService(ChannelNavigationApi.class);
                                    // If ServiceLocator has no ChannelNavigationApi registered,
                                    // the recharge step is skipped.
                                    if (channelNavigationApi != null) {
                                        channelNavigationApi.toAmethystRecharge();
                                    }
                                } catch (Throwable e) {
                                    Logger.error("AmethystRechargeApiList", "AmethystRechargeApiList e=" + e);
                                }
                                // Function0 must return a value; null is returned in place of
                                // Unit.
                                return null;
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Returns a raw list holding exactly one entry.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_AmethystRechargeApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createAmethystRechargeApi());
        return list;
    }
}
