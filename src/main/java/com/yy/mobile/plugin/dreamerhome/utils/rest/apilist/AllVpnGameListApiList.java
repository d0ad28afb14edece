/*
 * Supplies one navigation entry, authority "game" and path "allvpngamelist", that opens the VPN
 * game list through the PluginVPNCoreDelegateKey core. It shares the "game" authority with
 * AllGameListApiList, and the two are told apart only by path. run takes the activity from its
 * INavParam, switches to that activity's UI thread, looks up the core and calls toVPNGameList.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import vpn.PluginVPNCoreDelegateKey;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

public class AllVpnGameListApiList implements IRestApiList {

    /**
     * Each call creates a separate anonymous NavRestApi instance.
     */
    private IRestApiEx createAllVpnGameListApi() {
        LogInjectManager.info("Inject_AllVPNGameListApiList", new Object[]{"gotoAllVpnGameList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_AllVPNGameListApiList$1", new Object[]{"getAuthority"});
                return "game";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_AllVPNGameListApiList$1", new Object[]{"getPath"});
                return "allvpngamelist";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_AllVPNGameListApiList$1", new Object[]{"run"});
                // The param must be an INavParam carrying a non-null activity, since the activity
                // is used right away for the thread switch.
                final Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_AllVPNGameListApiList$1$1", new Object[]{"run"});
                        // The core lookup and the navigation sit in the same try, so a Throwable
                        // from either is logged under "gotoAllVpnGameList" and not passed to the
                        // UI thread.
                        try {
                            Logger.info("AllVPNGameListApiList", "gotoAllVpnGameList");
                            PluginVPNCoreDelegateKey deletGeKey = (PluginVPNCoreDelegateKey) CoreManager.getCore(PluginVPNCoreDelegateKey.class);
                            deletGeKey.toVPNGameList(activity);

                        } catch (Throwable e) {
                            Logger.error("AllVPNGameListApiList", "gotoAllVpnGameList e=" + e);
                        }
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
        LogInjectManager.info("Inject_AllVPNGameListApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createAllVpnGameListApi());
        return list;
    }
}
