/*
 * Registers three navigation routes under the "main" authority, each of which switches the home
 * screen to a tab by posting a TabSwitchEvent on the RxBus. getList builds one NavRestApi per
 * route. When run is called, a route reads the activity (and, for one route, the URI) from
 * getParam, then posts the event from that activity's UI thread. Any exception thrown while
 * building or posting the event is logged instead of propagated.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import event.TabSwitchEvent;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主tab跳转
 */
public class TabApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_TabApiList", new Object[]{"getList"});
        // A new list is built on each call, always in the order game, dorvotor, entertainment.
        List list = new ArrayList<>();
        list.add(createGameTabApi());
        list.add(createDorvoTorTabApi());
        list.add(createEntertainmentTabApi());
        return list;
    }

    /**
     * 跳转游戏
     */
    private IRestApiEx createGameTabApi(){
        LogInjectManager.info("Inject_TabApiList", new Object[]{"gotoGameTab"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_TabApiList$2", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_TabApiList$2", new Object[]{"getPath"});
                return "game";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_TabApiList$2", new Object[]{"run"});
                // param.activity is used outside the try block below, so a null activity throws
                // from run itself rather than being logged.
                INavParam param = getParam();
                final Activity activity = param.activity;
                // runOnUiThread runs the task at once when already on the UI thread and queues it
                // otherwise, so the event may be posted after run returns.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_TabApiList$2$1", new Object[]{"run"});
                        try {
                            Logger.d("TabApiList","gotoHome -> post gotoGameTab");
                            // Uses the same first value, 4, as the dorvotor route, with both
                            // positions fixed at 0.
                            RxBus.getInstance().post(new TabSwitchEvent(4,0,0));
                        } catch (Throwable e) {
                            Logger.e("TabApiList", e);
                        }

                    }
                });
            }
        };
    }

    /**
     * 跳转开黑
     */
    private IRestApiEx createDorvoTorTabApi(){
        LogInjectManager.info("Inject_TabApiList", new Object[]{"gotoDorvoTorTab"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_TabApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_TabApiList$1", new Object[]{"getPath"});
                // The two "*" segments carry the positions that run reads back from the URI path.
                return "dorvotor/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_TabApiList$1", new Object[]{"run"});
                INavParam param = getParam();
                final Activity activity = param.activity;
                // The URI is captured here and read later on the UI thread, inside the try block.
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_TabApiList$1$1", new Object[]{"run"});
                        try {
                            // Segment 0 is "dorvotor", so indices 1 and 2 are the wildcard values.
                            // A URI with fewer segments throws IndexOutOfBoundsException, which
                            // the catch below logs, and no event is posted.
                            int pos1 = NumberUtils.toInt(uri.getPathSegments().get(1));
                            int pos2 = NumberUtils.toInt(uri.getPathSegments().get(2));
                            Logger.d("TabApiList","gotoHome -> post gotoDorvoTorTab %d-%d",pos1,pos2);
                            // For example, a path of dorvotor/2/3 gives segments [dorvotor, 2, 3]
                            // and posts TabSwitchEvent(4, 2, 3).
                            RxBus.getInstance().post(new TabSwitchEvent(4,pos1,pos2));

                        } catch (Throwable e) {
                            Logger.e("TabApiList", e);
                        }

                    }
                });
            }
        };
    }

    /**
     * 跳转唱聊
     */
    private IRestApiEx createEntertainmentTabApi(){
        LogInjectManager.info("Inject_TabApiList", new Object[]{"gotoEntertainmentTab"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_TabApiList$3", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_TabApiList$3", new Object[]{"getPath"});
                return "entertainment";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_TabApiList$3", new Object[]{"run"});
                INavParam param = getParam();
                final Activity activity = param.activity;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_TabApiList$3$1", new Object[]{"run"});
                        try {
                            Logger.d("TabApiList","gotoHome ->  gotoEntertainmentTab");
                            // First value 0 here, unlike the 4 used by the game and dorvotor
                            // routes. Positions are always 0 because this path has no wildcard
                            // segments.
                            RxBus.getInstance().post(new TabSwitchEvent(0,0,0));
                        } catch (Throwable e) {
                            Logger.e("TabApiList", e);
                        }

                    }
                });
            }
        };
    }


}
