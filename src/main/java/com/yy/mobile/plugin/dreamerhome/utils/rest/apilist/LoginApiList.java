/*
 * Registers one route, login/yyLoginPage, that opens the login page through ARouter. The handler
 * switches to the activity's UI thread and calls toLogin. toLogin asks HomeFunApi for the router
 * URL, attaches a boolean extra and the slide animation from loginAnimationOptions, and navigates
 * from the given activity. Without a HomeFunApi service nothing opens.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import service.ServiceLocator;
import app.flavor.HomeFunApi;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.dreamer.LoginParams;
import com.yy.mobile.plugin.dreamerhome.R;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class LoginApiList implements IRestApiList {


    @Override
    public List getList() {
        LogInjectManager.info("Inject_LoginApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(yyLoginApi());
        return list;
    }

    private IRestApiEx yyLoginApi() {
        LogInjectManager.info("Inject_LoginApiList", new Object[]{"gotoYYLoginPage"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_LoginApiList$1", new Object[]{"getAuthority"});
                return "login";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_LoginApiList$1", new Object[]{"getPath"});
                return "yyLoginPage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_LoginApiList$1", new Object[]{"run"});
                // Only the activity is taken from the nav parameters; the URI carries nothing this
                // route uses.
                final Activity activity = getNavParam().activity;
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_LoginApiList$1$1", new Object[]{"run"});
                    toLogin(activity);
                });
            }
        };
    }

    /**
     * Builds enter and exit animations from R.anim.bottom_in and R.anim.bottom_out for the
     * launched login screen; the context supplies the resources.
     */
    private ActivityOptionsCompat loginAnimationOptions(Context context) {
        LogInjectManager.info("Inject_LoginApiList", new Object[]{"options", context});
        return ActivityOptionsCompat.makeCustomAnimation(context, R.anim.bottom_in, R.anim.bottom_out);
    }

    private void toLogin(Activity activity) {
        LogInjectManager.info("Inject_LoginApiList", new Object[]{"toLogin", activity});
        // The router URL comes from this service, so which login screen opens is decided by its
        // implementation.
        HomeFunApi homeFunApi = ServiceLocator.require(HomeFunApi.class);
        if (homeFunApi != null) {
            // The extra's key is whatever LoginParams.Companion.isTryToLogin() returns, and its
            // value is always true.
            ARouter.getInstance()
                    .build(homeFunApi.getYYLoginRouterUrl())
                    .withBoolean(LoginParams.Companion.isTryToLogin(), true)
                    .withOptionsCompat(loginAnimationOptions(activity))
                    .navigation(activity);
        }
    }

}
