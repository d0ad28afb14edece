/*
 * Registers one navigation handler for links with authority "Game" whose path holds four segments:
 * game id, game name, sid and ssid. getList wraps it in a fresh list. When run, the handler parses
 * the segments on the UI thread and asks the ZennoRioQueueCoreKey core to join a queue, logging
 * any Throwable instead of letting it propagate.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import zennorio.ZennoRioQueueCoreKey;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.NumberParser;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏相关
 */
public class GameApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_GameApiList", new Object[]{"getList"});
        List list = new ArrayList();

        IRestApiEx joinGameApi = createJoinGameApi();
        list.add(joinGameApi);

        return list;
    }

    /**
     * 游戏排队
     * /Game/:gameId/:gameName/:sid/:ssid
    */
    private IRestApiEx createJoinGameApi() {
        LogInjectManager.info("Inject_GameApiList", new Object[]{"joinGame"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_GameApiList$1", new Object[]{"getAuthority"});
                return "Game";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_GameApiList$1", new Object[]{"getPath"});
                // Unlike the community patterns, this pattern starts with "/" and has four
                // single-segment wildcards, so the game id sits at path index 0 rather than 1.
                return "/*/*/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_GameApiList$1", new Object[]{"run"});

                INavParam navParam = getParam();

                final Activity activity = navParam.activity;

                final Uri uri = navParam.uri;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_GameApiList$1$1", new Object[]{"run"});
                        try {

                            // For example, Game/101/Chess/2001/3002 gives segments
                            // ["101","Chess","2001","3002"], so joinQueue receives 101, "Chess",
                            // 2001, 3002 and the fixed last argument 99. With fewer than four
                            // segments, get throws IndexOutOfBoundsException, which is caught
                            // below, and nothing joins.
                            long gameId = NumberParser.parseLong(uri.getPathSegments().get(0));
                            String gameName = uri.getPathSegments().get(1);
                            long sid = NumberParser.parseLong(uri.getPathSegments().get(2));
                            long ssid = NumberParser.parseLong(uri.getPathSegments().get(3));

                            Logger.debug("GameApiList", "joinGame gameId=%d,gameName=%s,sid=%d,ssid=%d", gameId, gameName, sid, ssid);
                            ZennoRioQueueCoreKey key = CoreManager.getCore(ZennoRioQueueCoreKey.class);
                            // If no queue core is registered, the join is skipped without a log
                            // entry.
                            if (key != null) {
                                key.joinQueue(gameId, gameName, sid, ssid, 99);
                            }
                        }catch (Throwable e){
                            Logger.error("GameApiList", "joinGame e=" + e);
                        }
                    }
                });
            }
        };
    }
}
