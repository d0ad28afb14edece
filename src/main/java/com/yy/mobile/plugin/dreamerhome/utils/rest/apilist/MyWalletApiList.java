package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletApiList implements IRestApiList {
    /**
     * Builds the handler for the plain wallet link. The trace entry here is written when the
     * handler is built, not when it runs.
     */
    private IRestApiEx buildMyWalletApi() {
        LogInjectManager.info("Inject_MyWalletApiList", new Object[]{"gotoMyWallet"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyWalletApiList$1", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyWalletApiList$1", new Object[]{"getPath"});
                return "wallet";
            }

            // run needs getParam to hold a non-null activity, because the activity is used before
            // any try block.
            @Override
            public void run() {
                LogInjectManager.info("Inject_MyWalletApiList$1", new Object[]{"run"});
                INavParam param = getParam();
                Activity activity = param.activity;
                // runOnUiThread runs the task at once if the caller is already on the main thread
                // and queues it otherwise, so the screen change happens on the thread Android uses
                // for UI work.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyWalletApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info("MyWalletApiList", "goto MyWalletApiList ok");
                            // A null result from getCore is tolerated: no screen opens, and only
                            // the info line above is logged.
                            ChannelNavigationApi channelNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
                            if (channelNavigationApi != null) {
                                channelNavigationApi.toWallet();
                            }
                        } catch (Throwable e) {
                            Logger.error("MyWalletApiList", "MyWalletApiList e=" + e);
                        }
                    }
                });
            }
        };
    }

    private IRestApiEx buildMyWalletWithIndexApi() {
        LogInjectManager.info("Inject_MyWalletApiList", new Object[]{"gotoMyWalletWithIndex"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyWalletApiList$2", new Object[]{"getAuthority"});
                return "me";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyWalletApiList$2", new Object[]{"getPath"});
                return "wallet/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyWalletApiList$2", new Object[]{"run"});
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyWalletApiList$2$1", new Object[]{"run"});
                        try {
                            int index = 0;
                            Logger.info("MyWalletApiList", "goto gotoMyWalletWithIndex ok");
                            // Example: for the path "wallet/3" the segments are ["wallet", "3"],
                            // so index becomes 3 - 1 = 2. With only "wallet" the index stays 0.
                            // "wallet/0" gives -1, which is passed on unchanged. A non-numeric
                            // segment makes parseInt throw; the catch logs it and no wallet screen
                            // opens.
                            if (uri.getPathSegments().size() >= 2) {
                                index = Integer.parseInt(uri.getPathSegments().get(1)) - 1;
                                Logger.info("MyWalletApiList", "goto gotoMyWalletWithIndex index: " + index);
                            }
                            ChannelNavigationApi channelNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
                            if (channelNavigationApi != null) {
                                channelNavigationApi.toWallet(index);
                            }
                        } catch (Throwable e) {
                            Logger.error("MyWalletApiList", "MyWalletApiList e=" + e);
                        }
                    }
                });
            }
        };
    }


    /**
     * Returns a new raw List holding both wallet handlers on every call, so callers receive
     * untyped elements.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_MyWalletApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildMyWalletApi());
        list.add(buildMyWalletWithIndexApi());
        return list;
    }
}
