/*
 * Handles the me/mypacket link by handing the activity to NavigationUtils.toMyPacket on that
 * activity's UI thread. The route parses nothing from the uri; it takes only the activity from
 * getNavParam. A debug line is written before navigating, and exceptions thrown by the navigation
 * are caught and logged as a warning, so they do not reach the caller.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的背包路由处理
 *
 */
public class MyPacketApiList implements IRestApiList {

    public MyPacketApiList() {
    }

    private IRestApiEx gotoMyPacket() {
        LogInjectManager.info("Inject_MyPacketApiList", new Object[]{"gotoMyPacket"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyPacketApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyPacketApiList$1", new Object[]{"getPath"});
                return "mypacket";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyPacketApiList$1", new Object[]{"run"});
                // Only the activity field is read; the mypacket path has no wildcard, so the uri
                // is not needed.
                final INavParam param = getNavParam();
                final Activity activity = param.activity;
                // Navigation is deferred to the activity's UI thread, where Android expects new
                // screens to be started.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyPacketApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.debug("MyPacketApiList", "goto MyPacketApi ok");
                            NavigationUtils.toMyPacket(activity);
                        } catch (Throwable e) {
                            Logger.warn("MyPacketApiList", "MyPacketApiList e=" + e);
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
        LogInjectManager.info("Inject_MyPacketApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(gotoMyPacket());
        return mRestApiEx;
    }
}
