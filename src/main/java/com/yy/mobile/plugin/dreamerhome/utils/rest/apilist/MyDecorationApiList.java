/*
 * Handles the me/mydecoration link by opening a web page for the user's decorations, unless
 * teenager mode is on. On the activity's UI thread the route first asks ServiceLocator for
 * TeenagerModeManager. If that manager exists and reports the mode open, it shows the manager's
 * limit dialog and stops. Otherwise it looks up WebViewNavigator and opens
 * UrlConstants.MY_DECORATION_URL, titled with the my_decoration string resource, and any exception
 * along the way is caught and logged as a warning.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import constants.UrlConstants;

import teenager.TeenagerModeManager;

import service.ServiceLocator;

import navigation.WebViewNavigator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyDecorationApiList implements IRestApiList {
    public MyDecorationApiList() {
    }

    /**
     * Public, so other code can obtain this route directly; each call returns a new route object.
     */
    public IRestApiEx gotoMyDecoration() {
        LogInjectManager.info("Inject_MyDecorationApiList", new Object[]{"gotoMyDecoration"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyDecorationApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyDecorationApiList$1", new Object[]{"getPath"});
                return "mydecoration";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyDecorationApiList$1", new Object[]{"run"});
                final INavParam param = getNavParam();
                final Activity activity = param.activity;
                // The check and navigation are deferred to the activity's UI thread, because both
                // a dialog and a new screen are shown from there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyDecorationApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.debug("MyDecorationApiList", "goto MyDecorationApiList ok");
                            TeenagerModeManager manager = ServiceLocator.getService(TeenagerModeManager.class);
                            // A missing manager counts as mode closed, so the page still opens
                            // when no TeenagerModeManager is registered.
                            if(manager != null && manager.getTeenagerModeOpenState()) {
                                manager.showTeenagerModeLimitDialog(activity);
                            } else {
                                WebViewNavigator navigator = ServiceLocator.getService(WebViewNavigator.class);
                                // With no navigator registered the link does nothing beyond the
                                // debug line written above.
                                if(navigator!=null){
                                    // The title is read from the activity's resources at the
                                    // moment of navigation, and the two true flags are passed as
                                    // is.
                                    navigator.toJSSupportedWebView(activity, UrlConstants.MY_DECORATION_URL,activity.getString(R.string.my_decoration),true,true);
                                }
                            }
                        } catch (Throwable e) {
                            Logger.warn("MyDecorationApiList", "MyDecorationApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_MyDecorationApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(gotoMyDecoration());
        return mRestApiEx;
    }

}
