/*
 * Routes main/sign to the sign-in page. run reads two query values from the route uri on the
 * caller's thread. checkLogin can stop the route and show a login half dialog instead, and coord,
 * when present, is appended to the sign page url. The chosen url is then opened on the activity's
 * UI thread through WebViewNavigator.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import constants.UrlConstants;

import login.LoginDialogService;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import navigation.WebViewNavigator;

public class SignApiList implements IRestApiList {
    private static final String TAG = "SignApiList";

    private IRestApiEx buildSignApi() {
        LogInjectManager.info("Inject_SignApiList", new Object[]{"goSign"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_SignApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_SignApiList$1", new Object[]{"getPath"});
                return "sign";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_SignApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                // Default target, kept when the uri has no coord or when reading the uri throws.
                String tmpUrl = UrlConstants.SIGN_URL;
                try {
                    String lastPathItem = navParam.uri.getQueryParameter("coord");
                    String checkLoginValue = navParam.uri.getQueryParameter("checkLogin");
                    // Only the exact lowercase value "true" triggers the check; "TRUE" or a
                    // missing value goes on to open the page. When not logged in, the route shows
                    // the dialog and returns without opening the sign page, even if the dialog
                    // service is missing.
                    if (!StringUtils2.isEmpty(checkLoginValue) && "true".equals(checkLoginValue) && !LoginManager.isLoggedIn()){
                        Logger.debug(TAG,"检测登录态且未登录，拉起登录半窗");
                        LoginDialogService loginDialogService = ServiceLocator.get(LoginDialogService.class);
                        if (loginDialogService!=null){
                            // "FastInputManager" is the source label passed to the dialog service.
                            loginDialogService.showLoginHalfDialog("FastInputManager");
                        }
                        return;
                    }
                    if (!StringUtils2.isEmpty(lastPathItem)) {
                        // buildUpon adds coord while keeping any query already in SIGN_URL; for
                        // example coord=5 yields SIGN_URL plus "?coord=5", or plus "&coord=5" if
                        // it already has a query.
                        tmpUrl = Uri.parse(UrlConstants.SIGN_URL).buildUpon().appendQueryParameter("coord", lastPathItem).build().toString();
                    }
                } catch (Throwable e) {
                    // A failure here is logged and the route carries on, opening the page with
                    // whatever tmpUrl held at that point.
                    Logger.warn(TAG, "SignApiList uri e=" + e);
                }
                // Final copy so the UI-thread runnable can capture the chosen url.
                final String finalUrl = tmpUrl;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_SignApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info(TAG, "进入了 ");
                            WebViewNavigator viewNavigator = ServiceLocator.get(WebViewNavigator.class);
                            if (viewNavigator != null) {
                                // When no WebViewNavigator is registered, nothing is opened.
                                viewNavigator.toSignActivity(activity, finalUrl);
                            }
                        } catch (Throwable e) {
                            // Navigation errors are logged as warnings only.
                            Logger.warn(TAG, "SignApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_SignApiList", new Object[]{"getList"});
        List list = new ArrayList();
        // A new one-element list is built on every call.
        list.add(buildSignApi());
        return list;
    }
}
