/*
 * Handles the login/login route by showing the half-screen login dialog. run switches to the
 * activity's UI thread, then passes the dialog step to AuthService.checkHomePluginAndSafeRun as a
 * callback, so that service decides whether and when the step runs.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import login.LoginDialogService;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.AuthService;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class HalfLoginApiList implements IRestApiList {
    @Override
    public List getList() {
        LogInjectManager.info("Inject_HalfLoginApi", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createBindPhoneApi());
        return list;
    }

    private IRestApiEx createBindPhoneApi() {
        LogInjectManager.info("Inject_HalfLoginApi", new Object[]{"gotoBindPhone"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_HalfLoginApi$1", new Object[]{"getAuthority"});
                return "login";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_HalfLoginApi$1", new Object[]{"getPath"});
                return "login";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_HalfLoginApi$1", new Object[]{"run"});
                // Only the activity from the INavParam is used; the URI and extras are ignored.
                Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(() -> {
                   LogInjectManager.info("Inject_HalfLoginApi$1$1", new Object[]{"run"});
                   AuthService authService = (AuthService) ServiceLocator.getService(AuthService.class);
                   // With no AuthService registered, the route does nothing and the dialog is
                   // never shown.
                   if (authService != null) {
                       authService.checkHomePluginAndSafeRun(() -> {
                          LogInjectManager.info("Inject_HalfLoginApi$1$1$1", new Object[]{"invoke"});
                          LoginDialogService loginDialogService = (LoginDialogService) ServiceLocator.getService(LoginDialogService.class);
                          if (loginDialogService != null) {
                              loginDialogService.showLoginHalfDialog();
                          }
                           // The callback must return a value, and it returns null because it has
                           // no result to report.
                           return null;
                       });
                   }
                });
            }
        };
    }

}
