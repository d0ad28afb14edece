/*
 * Supplies one navigation entry, authority "game" and path "allgamelist", that opens the full game
 * list. run takes the activity from its INavParam and switches to that activity's UI thread. It
 * then calls WebViewNavigator.toAllGameListActivity directly, without PluginDispatcher. Here the
 * navigator is fetched from CoreManager rather than ServiceLocator.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;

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

public class AllGameListApiList implements IRestApiList {

    /**
     * A new anonymous NavRestApi is built on each call; no instance is shared between getList
     * calls.
     */
    private IRestApiEx createAllGameListApi() {
        LogInjectManager.info("Inject_AllGameListApiList", new Object[]{"gotoAllGameList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_AllGameListApiList$1", new Object[]{"getAuthority"});
                return "game";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_AllGameListApiList$1", new Object[]{"getPath"});
                return "allgamelist";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_AllGameListApiList$1", new Object[]{"run"});
                // The param must be an INavParam whose activity is set before run is called,
                // because the activity is dereferenced immediately.
                final Activity activity = ((INavParam) getParam()).activity;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_AllGameListApiList$1$1", new Object[]{"run"});
                        // Everything after the thread switch sits in one try, so any Throwable
                        // from the lookup or the navigation is logged under "gotoAllGameList" and
                        // not rethrown.
                        try {
                            Logger.info("AllGameListApiList", "gotoAllGameList");

                            WebViewNavigator  webViewNavigator=(WebViewNavigator) CoreManager.getCore(WebViewNavigator.class);
                            // If no WebViewNavigator core is registered, navigation is skipped
                            // without any log entry.
                            if(webViewNavigator!=null){
                                webViewNavigator.toAllGameListActivity(activity);
                            }
                        } catch (Throwable e) {
                            Logger.error("AllGameListApiList", "gotoAllGameList e=" + e);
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
        LogInjectManager.info("Inject_AllGameListApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createAllGameListApi());
        return list;
    }
}
