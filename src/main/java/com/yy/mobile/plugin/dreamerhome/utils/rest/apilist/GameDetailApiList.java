/*
 * Registers one deep-link handler for the "gamedetail" authority that opens a game detail screen.
 * The handler's run moves to the UI thread, reads the game id from the path and an optional "from"
 * query value, and passes both to the WebViewNavigator core.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class GameDetailApiList implements IRestApiList {
  @Override
  public List getList() {
    LogInjectManager.info("Inject_GameDetailApiList", new Object[]{"getList"});
    final List list = new ArrayList<>();
    list.add(createGotoGameDetailApi());
    return list;
  }

  private IRestApiEx createGotoGameDetailApi() {
    LogInjectManager.info("Inject_GameDetailApiList", new Object[]{"gotoGameDetail"});
    return new NavRestApi() {
      @Override
      public String getAuthority() {
        LogInjectManager.info("Inject_GameDetailApiList$1", new Object[]{"getAuthority"});
        return "gamedetail";
      }

      @Override
      public String getPath() {
        LogInjectManager.info("Inject_GameDetailApiList$1", new Object[]{"getPath"});
        // Matches page/<gameId>. For /page/123, segment 1 gives gameId=123.
        return "page/*";
      }

      @Override
      public void run() {
        LogInjectManager.info("Inject_GameDetailApiList$1", new Object[]{"run"});
        INavParam nps = getNavParam();
        final Activity activity = nps.activity;
        final Uri uri = nps.uri;

        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            LogInjectManager.info("Inject_GameDetailApiList$1$1", new Object[]{"run"});
            try {
              long gameId = Long.parseLong(uri.getPathSegments().get(1));
              String fromStr = uri.getQueryParameter("from");
              // 99 is used when from is missing or empty, while ?from=5 gives 5. A non-numeric
              // gameId throws before this point and is caught below, so nothing opens.
              int from_ = 99;

              if (fromStr != null && !fromStr.isEmpty()) {
                from_ = IntParser.parseInt(fromStr);
              }
              Logger.info("GameDetailApiList", "gotoGameDetail gameId=" + gameId);
              WebViewNavigator navigator = CoreManager.getCore(WebViewNavigator.class);
              // If no navigator core is registered, the link is ignored after logging.
              if (navigator != null) {
                navigator.toGameDetailActivity(activity, gameId, from_);
              }
            } catch (Throwable e) {
              Logger.error("GameDetailApiList", "gotoGameDetail e=" + e);
            }
          }
        });
      }
    };
  }
}
