/*
 * Supplies one navigation entry, authority "main" and path "bindphone", that opens the phone
 * binding page behind a login check. It follows the same pattern as the recharge entry: take the
 * activity from the INavParam, switch to its UI thread, then call LoginChecker.checkLogin with a
 * callback that does the navigation. Unlike the recharge entry, the page opens on the activity
 * that GlobleActivityManager reports as current when the callback runs. The param's activity is
 * used only to reach the UI thread.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import bindphone.BindPhoneApi;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.LoginChecker;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.GlobleActivityManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BindPhoneApiList implements IRestApiList {

    /**
     * Each call returns a new anonymous NavRestApi.
     */
    private IRestApiEx createBindPhoneApi() {
        LogInjectManager.info("Inject_BindPhoneApiList", new Object[]{"gotoBindPhone"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_BindPhoneApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_BindPhoneApiList$1", new Object[]{"getPath"});
                return "bindphone";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_BindPhoneApiList$1", new Object[]{"run"});
                // The param must be an INavParam carrying a non-null activity, because the thread
                // switch uses it immediately.
                final Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_BindPhoneApiList$1$1", new Object[]{"run"});
                        // Binding runs only from inside the login-check callback, so nothing opens
                        // unless LoginChecker invokes it.
                        LoginChecker.Companion.checkLogin(true, new Function0() {
                            public Unit invoke() {
                                LogInjectManager.info("Inject_BindPhoneApiList$1$1$1", new Object[]{"invoke"});
                                try {
                                    Logger.debug("BindPhoneApiList", "goto BindPhoneApiList ok");
                                    BindPhoneApi bindPhoneApi = (BindPhoneApi) ServiceLocator.getService(BindPhoneApi.class);
                                    if (bindPhoneApi != null) {
                                        // The page opens on whichever activity is current when the
                                        // callback fires. If the screen changed in between, that
                                        // can differ from the param's activity. The second
                                        // argument, 0, is passed unchanged.
                                        bindPhoneApi.toBindPhoneNumPage(GlobleActivityManager.INSTANCE.getLifeCallback().getCurrentActivity(), 0);
                                    }
                                } catch (Throwable e) {
                                    Logger.error("BindPhoneApiList", "BindPhoneApiList e=" + e);
                                }
                                // Function0 requires a return value; null stands in for Unit.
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
        LogInjectManager.info("Inject_BindPhoneApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createBindPhoneApi());
        return list;
    }
}
