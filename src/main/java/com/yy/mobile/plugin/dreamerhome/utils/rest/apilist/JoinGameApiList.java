/*
 * Registers one route, main/joingame/<gameId>/<gameName>, that puts the user into a game queue. On
 * the activity's UI thread the handler reads the numeric id and the raw name from the path, then
 * calls joinQueue on the ZennoRioQueueCoreKey service from ServiceLocator. A missing service means
 * no action, and any exception is logged as a warning.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import zennorio.ZennoRioQueueCoreKey;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class JoinGameApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_JoinGameApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(joinGameApi());
        return list;
    }

    private IRestApiEx joinGameApi() {
        LogInjectManager.info("Inject_JoinGameApiList", new Object[]{"gotImList"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_JoinGameApiList$1", new Object[]{"getAuthority"});
                return "main";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_JoinGameApiList$1", new Object[]{"getPath"});
                // Segment 0 is joingame, segment 1 the game id and segment 2 the game name.
                return "joingame/*/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_JoinGameApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                Activity activity = navParam.activity;
                Uri uri = navParam.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_JoinGameApiList$1$1", new Object[]{"run"});
                        try {
                            // IntParser.parseLong converts segment 1; for example,
                            // main/joingame/12/chess gives gameId 12 and gameName chess.
                            long gameId = IntParser.parseLong(uri.getPathSegments().get(1));
                            // getPathSegments returns decoded segments, so a percent-encoded name
                            // such as my%20game arrives as my game.
                            String gameName = uri.getPathSegments().get(2);
                            Logger.i("JoinGameApiList", "gameId=" + gameId + " gameName=" + gameName);
                            ZennoRioQueueCoreKey zennoRioQueueCoreKey = ServiceLocator.require(ZennoRioQueueCoreKey.class);
                            if (zennoRioQueueCoreKey != null) {
                                // The third argument 99 is a fixed value passed as-is.
                                zennoRioQueueCoreKey.joinQueue(gameId, gameName, 99);
                            }
                        } catch (Throwable e) {
                            Logger.w("JoinGameApiList", "JoinGameApiList e=" + e);
                        }
                    }
                });
            }
        };
    }



}
