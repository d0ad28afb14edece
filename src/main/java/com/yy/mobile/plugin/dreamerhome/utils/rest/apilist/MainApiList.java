package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import event.TabChangeEvent;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventBus;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MainApiList implements IRestApiList {
    public MainApiList() {
    }

    /**
     * Route for the bare home path; it reads nothing from the uri, so the event it posts is fixed
     * at TabChangeEvent(0, 0, 0).
     */
    private IRestApiEx gotoHome() {
        LogInjectManager.info("Inject_MainApiList", new Object[]{"gotoHome"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MainApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MainApiList$1", new Object[]{"getPath"});
                return "home";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MainApiList$1", new Object[]{"run"});
                INavParam param = getNavParam();

                final Activity activity = param.activity;

                // The post runs on the activity's UI thread rather than the caller's thread, so
                // subscribers that touch views run where Android allows it; if run is already on
                // that thread, the runnable executes at once.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MainApiList$1$1", new Object[]{"run"});
                        try {
                            Logger.info("MainApiList", "gotoHome -> post TabChangeEvent");
                            EventBus.getDefault().post(new TabChangeEvent(0, 0, 0));
                        } catch (Throwable e) {
                            Logger.error("MainApiList", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route with one wildcard after home, which run reads back as the tab type.
     */
    private IRestApiEx gotoHomeByType() {
        LogInjectManager.info("Inject_MainApiList", new Object[]{"gotoHomeByType"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MainApiList$2", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MainApiList$2", new Object[]{"getPath"});
                return "home/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MainApiList$2", new Object[]{"run"});
                INavParam param = getNavParam();

                final Activity activity = param.activity;

                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MainApiList$2$1", new Object[]{"run"});
                        try {
                            // getPathSegments excludes the authority, so for main/home/2 the list
                            // is [home, 2] and index 1 yields type 2; a non-numeric or missing
                            // segment throws into the catch below and no event is posted.
                            int type = Integer.parseInt(uri.getPathSegments().get(1));
                            Logger.info("MainApiList", "gotoHomeByType -> post TabChangeEvent, type :" + type);
                            EventBus.getDefault().post(new TabChangeEvent(0, type, 0));
                        } catch (Throwable e) {
                            Logger.error("MainApiList", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route with two wildcards after home: the type, followed by a sub-tab id.
     */
    private IRestApiEx gotoHomeByTypeAndSubTab() {
        LogInjectManager.info("Inject_MainApiList", new Object[]{"gotoHomeByTypeAndSubTab"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MainApiList$3", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MainApiList$3", new Object[]{"getPath"});
                return "home/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MainApiList$3", new Object[]{"run"});
                INavParam param = getNavParam();

                final Activity activity = param.activity;

                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MainApiList$3$1", new Object[]{"run"});
                        try {
                            int type = Integer.parseInt(uri.getPathSegments().get(1));
                            // For main/home/2/5 the segments are [home, 2, 5], so type is 2 and
                            // tabId is 5, and the event becomes TabChangeEvent(0, 2, 5); both
                            // values must parse before anything is posted.
                            int tabId = Integer.parseInt(uri.getPathSegments().get(2));

                            Logger.info("MainApiList", "gotoHomeByTypeAndSubTab ->post TabChangeEvent, type :" + type +
                                    " , tabId :" + tabId);
                            EventBus.getDefault().post(new TabChangeEvent(0, type, tabId));

                        } catch (Throwable e) {
                            Logger.error("MainApiList", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Builds a fresh raw List on every call, holding new route objects in the order bare,
     * one-wildcard, two-wildcard.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_MainApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(gotoHome());
        mRestApiEx.add(gotoHomeByType());
        mRestApiEx.add(gotoHomeByTypeAndSubTab());
        return mRestApiEx;
    }
}
