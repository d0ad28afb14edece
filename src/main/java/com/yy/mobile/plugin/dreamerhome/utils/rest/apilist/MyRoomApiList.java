package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import focusevent.FocusLiveRoomEvent;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.me.action.MyFocusAction;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MyRoomApiList implements IRestApiList {
    /**
     * Lists the routes in the order bare myFocus, myFocus with a tab, subscribe/live; each call
     * creates new route objects.
     */
    @Override
    public List getList() {
        LogInjectManager.info("Inject_MyRoomApiList", new Object[]{"getList"});
        List mRestApiEx = new ArrayList();
        mRestApiEx.add(toMyRoom());
        mRestApiEx.add(toMyRoomTab());
        mRestApiEx.add(toMyFocusLiveRoom());
        return mRestApiEx;
    }

    /**
     * Route for the bare myFocus path; it reads no segment and always passes tab 0 to
     * MyFocusAction.
     */
    private IRestApiEx toMyRoom() {
        LogInjectManager.info("Inject_MyRoomApiList", new Object[]{"toMyRoom"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyRoomApiList$1", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyRoomApiList$1", new Object[]{"getPath"});
                return "myFocus";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyRoomApiList$1", new Object[]{"run"});
                final INavParam param = getNavParam();

                final Activity activity = param.activity;
                final Uri uri = param.uri;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyRoomApiList$1$1", new Object[]{"run"});
                        Logger.info("MyRoomApiList", ":toMyRoom " + uri);
                        // create builds the action for the given tab, and performAction runs it
                        // against the calling activity.
                        MyFocusAction.Companion.create(0).performAction(activity);
                    }
                });
            }
        };
    }

    /**
     * Route whose wildcard after myFocus carries the tab index.
     */
    private IRestApiEx toMyRoomTab() {
        LogInjectManager.info("Inject_MyRoomApiList", new Object[]{"toMyRoom2"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyRoomApiList$2", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyRoomApiList$2", new Object[]{"getPath"});
                return "myFocus/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyRoomApiList$2", new Object[]{"run"});
                final INavParam param = getNavParam();

                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyRoomApiList$2$1", new Object[]{"run"});
                        try {
                            // For home/myFocus/2 the segments are [myFocus, 2], so tab is 2; a
                            // missing segment throws IndexOutOfBoundsException, which the catch
                            // below logs, and nothing opens.
                            int tab = IntParser.parseInt(uri.getPathSegments().get(1));
                            Logger.info("MyRoomApiList", ":toMyRoom2 " + uri + ",tab=" + tab);
                            MyFocusAction.Companion.create(tab).performAction(activity);
                        } catch (Exception e) {
                            Logger.warn("MyRoomApiList", "toMyRoom2 " + e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Route for subscribe/live; it passes no arguments and reacts by posting an event rather than
     * by running an action.
     */
    private IRestApiEx toMyFocusLiveRoom() {
        LogInjectManager.info("Inject_MyRoomApiList", new Object[]{"toMyFocusLiveRoom"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_MyRoomApiList$3", new Object[]{"getAuthority"});
                return "home";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_MyRoomApiList$3", new Object[]{"getPath"});
                return "subscribe/live";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_MyRoomApiList$3", new Object[]{"run"});
                final INavParam param = getNavParam();

                final Activity activity = param.activity;
                final Uri uri = param.uri;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_MyRoomApiList$3$1", new Object[]{"run"});
                        Logger.info("MyRoomApiList", ":toMyRoom " + uri);
                        // The work is handed to whatever subscribes to FocusLiveRoomEvent; the uri
                        // is only logged, under the same toMyRoom label the bare route uses.
                        EventBus.getDefault().post(new FocusLiveRoomEvent());
                    }
                });
            }
        };
    }

}
