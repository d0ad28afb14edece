/*
 * Registers one route, main/me, which reads nothing from the uri and posts TabSwitchEvent(3, -1,
 * -1) on the default EventBus from the calling activity's UI thread.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import event.TabSwitchEvent;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventBus;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

public class MeApiList implements IRestApiList {
    public MeApiList() {
    }

    /**
     * Builds the route object; run needs only the activity from getNavParam, because the path has
     * no wildcard to parse.
     */
    private IRestApiEx gotoMe() {
        LogInjectManager.info("Inject_MeApiList", new Object[]{"gotImList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MeApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MeApiList$1", new Object[]{"getPath"});
                return "me";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MeApiList$1", new Object[]{"run"});
                INavParam param = getNavParam();

                final Activity activity = param.activity;

                // Posting is deferred to the activity's UI thread, so whatever subscribes to
                // TabSwitchEvent runs there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MeApiList$1$1", new Object[]{"run"});
                        EventBus.getDefault().post(new TabSwitchEvent(3, -1, -1));
                    }
                });
            }
        };
    }

    /**
     * Returns a new single-entry list, with a fresh route object, on every call.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_MeApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(gotoMe());
        return mRestApiEx;
    }
}
