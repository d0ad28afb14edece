/*
 * Registers one deep-link handler for the "gamedetail" authority whose path carries a game id, a
 * zone id and a flag. Its run moves to the UI thread, parses the three path segments and passes
 * them, together with a fixed source value of 99, to the WebViewNavigator core.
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
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class GameDetailApiListV2 implements IRestApiList {
  @Override
  public List getList() {
    LogInjectManager.info("Inject_GameDetailApiListV2", new Object[]{"getList"});
    final List list = new ArrayList<>();
    list.add(createGotoGameDetailV2Api());
    return list;
  }

  private IRestApiEx createGotoGameDetailV2Api() {
    LogInjectManager.info("Inject_GameDetailApiListV2", new Object[]{"gotoGameDetail"});
    return new NavRestApi() {
      @Override
      public String getAuthority() {
        LogInjectManager.info("Inject_GameDetailApiListV2$1", new Object[]{"getAuthority"});
        return "gamedetail";
      }
      @Override
      public String getPath() {
        LogInjectManager.info("Inject_GameDetailApiListV2$1", new Object[]{"getPath"});
        // For /page/123/4/true, indices 1 to 3 give gameId=123, zone=4 and auto=true.
        return "page/*/*/*";
      }
      @Override
      public void run() {
        LogInjectManager.info("Inject_GameDetailApiListV2$1", new Object[]{"run"});
        INavParam nps = getNavParam();
        final Activity activity = nps.activity;
        final Uri uri = nps.uri;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            LogInjectManager.info("Inject_GameDetailApiListV2$1$1", new Object[]{"run"});
            try {
              long gameId = Long.parseLong(uri.getPathSegments().get(1));
              long zone = Long.parseLong(uri.getPathSegments().get(2));
              // Boolean.parseBoolean never throws: only "true", in any letter case, yields true,
              // and anything else, such as "1", yields false. The two number segments do throw on
              // bad input and end in the catch below.
              boolean auto = Boolean.parseBoolean(uri.getPathSegments().get(3));
              Logger.info("GameDetailApiListV2", "gotoGameDetail gameId=" + gameId + ", zoneId="+zone+", auto=" + auto);
              WebViewNavigator navigator = CoreManager.getCore(WebViewNavigator.class);
              if (navigator != null) {
                // Unlike the single-segment route, no from value is read from the query; 99 is
                // always passed.
                navigator.toGameDetailActivity(activity, gameId, zone, auto, 99);
              }
            } catch (Throwable e) {
              Logger.error("GameDetailApiListV2", "gotoGameDetail e=" + e);
            }
          }
        });
      }
    };
  }
}
