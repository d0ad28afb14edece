/*
 * Opens the signed-in user's own profile page for links with authority "main" and path
 * "personalpage". The single handler from getList switches to the host Activity's UI thread and
 * passes LoginManager.getUserId() to NavigationUtils.toUserInfo. It never reads the link's path
 * segments or query parameters. Exceptions are caught and logged.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PersonalPageApiList implements IRestApiList {

    private IRestApiEx buildPersonalPageApi() {
        LogInjectManager.info("Inject_PersonalPageApiList", new Object[]{"gotImList"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PersonalPageApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PersonalPageApiList$1", new Object[]{"getPath"});
                return "personalpage";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_PersonalPageApiList$1", new Object[]{"run"});
                // Only param.activity is used, and it must be non-null because it is used before
                // the try block.
                INavParam param = getParam();
                final Activity activity = param.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PersonalPageApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info("PersonalPageApiList", "进入了 ");
                            // The user id is read when the Runnable runs on the UI thread, not
                            // when the link arrived, so it reflects the login state at that later
                            // moment.
                            NavigationUtils.toUserInfo(activity, LoginManager.getUserId());
                        } catch (Throwable e) {
                            // Errors are logged under the tag "main" with the text shown and are
                            // not rethrown.
                            Logger.error("main", "PersonalEditApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_PersonalPageApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPersonalPageApi());
        return list;
    }
}
