/*
 * Handles the community/notify link by opening the moment message screen through the
 * CommunityCoreDelegate found via ServiceLocator. The route reads only the activity from its nav
 * param and ignores the uri. It does its work on that activity's UI thread, and when no delegate
 * is registered the link is silently dropped.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import community.CommunityCoreDelegate;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息页的路由处理
 *
 */
public class MomentMsgApiList implements IRestApiList {

    public MomentMsgApiList() {
    }

    private IRestApiEx toMomentMessage() {
        LogInjectManager.info("Inject_MomentMsgApiList", new Object[]{"gotImList"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MomentMsgApiList$1", new Object[]{"getAuthority"});
                return "community";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MomentMsgApiList$1", new Object[]{"getPath"});
                return "notify";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MomentMsgApiList$1", new Object[]{"run"});
                // Only the activity is taken from the nav param; the notify pattern has no
                // wildcard, so there is no path segment to parse.
                final Activity activity = getNavParam().activity;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MomentMsgApiList$1$1", new Object[]{"run"});
                        // The delegate is looked up when the runnable executes, not when getList
                        // builds the route, so a service registered in between still takes effect.
                        CommunityCoreDelegate coreDelegate = ServiceLocator.getService(CommunityCoreDelegate.class);
                        if (coreDelegate != null) {
                            coreDelegate.toMomentMessageActivity(activity);
                        }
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
        LogInjectManager.info("Inject_MomentMsgApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(toMomentMessage());
        return mRestApiEx;
    }
}
