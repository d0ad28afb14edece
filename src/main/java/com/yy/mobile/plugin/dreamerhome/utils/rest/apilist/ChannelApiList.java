/*
 * Registers three deep-link handlers for the "channel" authority and turns each matching URI into
 * a channel entry. Each handler's run takes the activity and URI from its nav param and moves to
 * the UI thread. There it parses ids from fixed path segments and builds a Bundle of extra options
 * through parseArgs. It then records an entry type with HeartStatistics and hands the navigation
 * callback to PluginDispatcher.checkMediaPluginReadyAndRun. All three handlers share one
 * CompositeDisposable, which each run clears before it passes the set along.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import statistic.StatisticApi;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.core.wellato.HeartStatistics;
import com.yy.core.wellato.WellatoReporter;
import com.yy.dreamer.bean.ChannelExtParams;
import com.yy.mobile.dreamer.baseapi.common.ShareApi;
import com.yy.mobile.plugin.PluginDispatcher;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.NumberParser;
import com.garvato.core.CoreManager;

import io.reactivex.disposables.CompositeDisposable;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;

import tv.athena.util.CollectionUtils;

public class ChannelApiList implements IRestApiList {
  /**
   * Shared by every handler built by this instance. It is cleared at the start of each navigation,
   * which disposes anything previously added to it before the same set is handed over again.
   */
  CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public List getList() {
    LogInjectManager.info("Inject_ChannelApiList", new Object[]{"getList"});
    final List list = new ArrayList<>();
    list.add(createGotoChannelApi());
    list.add(createGotoChannelWithEnterTypeApi());
    list.add(createGotoChannelFromWebApi());
    return list;
  }

  private IRestApiEx createGotoChannelApi() {
    LogInjectManager.info("Inject_ChannelApiList", new Object[]{"gotoChannel"});
    // Handles channel/live/<type>/<sid>/<ssid>, with an optional templateId query parameter.
    return new NavRestApi() {
      @Override
      public String getAuthority() {
        LogInjectManager.info("Inject_ChannelApiList$1", new Object[]{"getAuthority"});
        return "channel";
      }

      @Override
      public String getPath() {
        LogInjectManager.info("Inject_ChannelApiList$1", new Object[]{"getPath"});
        return "live/*/*/*";
      }

      @Override
      public void run() {
        LogInjectManager.info("Inject_ChannelApiList$1", new Object[]{"run"});
        INavParam navParam = getNavParam();
        final Activity activity = navParam.activity;
        final Uri uri = navParam.uri;
        // Parsing and navigation happen inside the posted Runnable, so any parse error surfaces
        // there and is caught by its own try block rather than reaching the caller of run.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            LogInjectManager.info("Inject_ChannelApiList$1$1", new Object[]{"run"});
            try {
              // For the path /live/1/100/200, segment 0 is "live", so indices 1 to 3 give type=1,
              // sid=100 and ssid=200. A missing or non-numeric segment throws and ends in the
              // catch below without navigating. type is only logged.
              long type = Long.parseLong(uri.getPathSegments().get(1));
              final long sid = Long.parseLong(uri.getPathSegments().get(2));
              final long ssid = Long.parseLong(uri.getPathSegments().get(3));
              final String templateId = uri.getQueryParameter("templateId");
              Logger.info("ChannelApiList",
                  "type=" + type + ",sid=" + sid + ",ssid=" + ssid + ",templateId=" + templateId);
              final Bundle extParams = parseArgs(uri, navParam.extra);
              // This route carries no entry type in its path, so the fixed value 12 is recorded.
              HeartStatistics.instance().setChnEnt(12);
              // Disposes whatever the shared set holds before the new callback is handed over with
              // that same set.
              disposables.clear();
              PluginDispatcher.getInstance().checkMediaPluginReadyAndRun(new Function0() {
                @Override
                public Object invoke() {
                  LogInjectManager.info("Inject_ChannelApiList$1$1$1", new Object[]{"invoke"});
                  ChannelNavigationApi navigator = CoreManager.getCore(ChannelNavigationApi.class);
                  if (navigator != null) {
                    navigator.toChannel(activity, sid, ssid, templateId, extParams);
                  }
                  return new Object();
                }
              }, disposables);
            } catch (Throwable e) {
              // Throwable is caught, so index, number-format and navigation errors are all only
              // logged.
              Logger.error("ChannelApiList", e);
            }
          }
        });
      }
    };
  }

  private IRestApiEx createGotoChannelWithEnterTypeApi() {
    LogInjectManager.info("Inject_ChannelApiList", new Object[]{"gotoChannelWithEnterType"});
    // Follows the same flow as the first handler, except that a fourth path segment supplies the
    // recorded entry type instead of the fixed 12.
    return new NavRestApi() {
      @Override
      public String getAuthority() {
        LogInjectManager.info("Inject_ChannelApiList$2", new Object[]{"getAuthority"});
        return "channel";
      }

      @Override
      public String getPath() {
        LogInjectManager.info("Inject_ChannelApiList$2", new Object[]{"getPath"});
        return "live/*/*/*/*";
      }

      @Override
      public void run() {
        LogInjectManager.info("Inject_ChannelApiList$2", new Object[]{"run"});
        INavParam navParam = getNavParam();
        final Activity activity = navParam.activity;
        final Uri uri = navParam.uri;
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            LogInjectManager.info("Inject_ChannelApiList$2$1", new Object[]{"run"});
            try {
              long type = Long.parseLong(uri.getPathSegments().get(1));
              final long sid = Long.parseLong(uri.getPathSegments().get(2));
              final long ssid = Long.parseLong(uri.getPathSegments().get(3));
              final String templateId = uri.getQueryParameter("templateId");
              // For /live/1/100/200/7, entertype=7. A bad fourth segment throws here, before
              // parseArgs and the statistics call, so the whole navigation is skipped.
              int entertype = Integer.parseInt(uri.getPathSegments().get(4));
              Logger.info("ChannelApiList",
                  "type=" + type + ",sid=" + sid + ",ssid=" + ssid + ",templateId=" + templateId);
              final Bundle extParams = parseArgs(uri, navParam.extra);
              HeartStatistics.instance().setChnEnt(entertype);
              disposables.clear();
              PluginDispatcher.getInstance().checkMediaPluginReadyAndRun(new Function0() {
                @Override
                public Object invoke() {
                  LogInjectManager.info("Inject_ChannelApiList$2$1$1", new Object[]{"invoke"});
                  ChannelNavigationApi navigator = CoreManager.getCore(ChannelNavigationApi.class);
                  if (navigator != null) {
                    navigator.toChannel(activity, sid, ssid, templateId, extParams);
                  }
                  return new Object();
                }
              }, disposables);
            } catch (Throwable e) {
              Logger.error("ChannelApiList", "gotoChannel e=" + e);
            }
          }
        });
      }
    };
  }

  private IRestApiEx createGotoChannelFromWebApi() {
    LogInjectManager.info("Inject_ChannelApiList", new Object[]{"gotoChannelFromWeb"});

    // Handles channel/share/<type>/<sid>/<ssid>/<fromType>/<channelName> with an optional reportId
    // query parameter. fromType and channelName are only logged.
    return new NavRestApi() {
      @Override
      public String getAuthority() {
        LogInjectManager.info("Inject_ChannelApiList$3", new Object[]{"getAuthority"});
        return "channel";
      }

      @Override
      public String getPath() {
        LogInjectManager.info("Inject_ChannelApiList$3", new Object[]{"getPath"});
        return "share/*/*/*/*/*";
      }

      @Override
      public void run() {
        LogInjectManager.info("Inject_ChannelApiList$3", new Object[]{"run"});
        INavParam navParam = getNavParam();
        final Activity activity = navParam.activity;
        final Uri uri = navParam.uri;
        activity.runOnUiThread(new Runnable() {

          @Override
          public void run() {
            LogInjectManager.info("Inject_ChannelApiList$3$1", new Object[]{"run"});
            try {
              long type = Long.parseLong(uri.getPathSegments().get(1));
              final long sid = Long.parseLong(uri.getPathSegments().get(2));
              final long ssid = Long.parseLong(uri.getPathSegments().get(3));
              final String fromType = uri.getPathSegments().get(4);
              final String channelName = uri.getPathSegments().get(5);
              final String reportId = uri.getQueryParameter("reportId");
              final Bundle extParams = parseArgs(uri, navParam.extra);
              Logger.info("ChannelApiList",
                  "type=" + type + ",sid=" + sid + ",ssid=" + ssid + ",fromType=" + fromType + ",channelName="
                      + channelName);
              HeartStatistics.instance().setChnEnt(12);
              disposables.clear();
              PluginDispatcher.getInstance().checkMediaPluginReadyAndRun(new Function0() {
                @Override
                public Object invoke() {
                  LogInjectManager.info("Inject_ChannelApiList$3$1$1", new Object[]{"invoke"});
                  ChannelNavigationApi navigator = CoreManager.getCore(ChannelNavigationApi.class);
                  if (navigator != null) {
                    // Unlike the live routes, this overload receives no templateId.
                    navigator.toChannel(activity, sid, ssid, extParams);
                  }
                  return new Object();
                }
              }, disposables);

              // Reporting runs right after the callback is handed to PluginDispatcher, not inside
              // it. It is skipped when reportId is absent or empty, and also when any earlier
              // parse step has thrown.
              if (!TextUtils.isEmpty(reportId)) {
                WellatoReporter.reporter.report(reportId);
                // If no StatisticApi service is found, the WellatoReporter report above still goes
                // out but the event statistic is skipped.
                StatisticApi statistic = (StatisticApi) ServiceLocator.get(StatisticApi.class);
                if (statistic != null) {
                  statistic.sendEventStatistic("60134024", "n2212");
                }
              }
            } catch (Throwable e) {
              Logger.error("ChannelApiList", "gotoChannel e=" + e);
            }
          }
        });
      }
    };
  }

  /**
   * 解析扩展参数
   */
  private Bundle parseArgs(Uri uri, Object extra) {
    // Returns null only for a null uri. Otherwise it returns a Bundle that holds a key only for
    // each option actually present. Every value comes from query parameters except
    // h5EnterChannelSource, which is read from extra.
    LogInjectManager.info("Inject_ChannelApiList", new Object[]{"parseArgs", uri, extra});
    if (uri == null) return null;
    String strExtraCmd = uri.getQueryParameter("link");
    String strLoadType = uri.getQueryParameter("loadType");
    String strEnterScene = uri.getQueryParameter("enterScene");
    String strSourceId = uri.getQueryParameter("sourceId");
    String watchword = uri.getQueryParameter("watchword");
    String attributionFrom = uri.getQueryParameter("attributionFrom");
    String zltFrom = uri.getQueryParameter("zltFrom");

    String guide_game_appid = uri.getQueryParameter("guide_game_appid");
    String guide_game_txt = uri.getQueryParameter("guide_game_txt");
    String danmuku_user_type = uri.getQueryParameter("danmaku_user_type");
    String guide_game_bottom_ratio = uri.getQueryParameter("guide_game_bottom_ratio_android");
    String fromXiaoWoChannel = uri.getQueryParameter("enterXiaoWoChannel");
    String showToast = uri.getQueryParameter("toast");
    String h5Source = "";
    try {
      // extra is read only when it is a HashMap containing the key. A non-String value throws
      // ClassCastException, which is caught before the assignment, so h5Source stays empty.
      if (extra instanceof HashMap && ((HashMap) extra).containsKey("h5EnterChannelSource")) {
        h5Source = (String) ((HashMap) extra).get("h5EnterChannelSource");
        Logger.debug("ChannelApiList", "get h5EnterChannelSource result = %s", h5Source);
      }
    } catch (Exception ex) {
      Logger.error("ChannelApiList", "get h5EnterChannelSource onError", ex);
    }

    // A missing or empty value gives 0; otherwise NumberParser converts it. Only results above 0
    // are stored below, so 0 and negative values are dropped.
    int loadType = CollectionUtils.isEmpty(strLoadType) ? 0 : NumberParser.parseInt(strLoadType);
    int enterScene = CollectionUtils.isEmpty(strEnterScene) ? 0 : NumberParser.parseInt(strEnterScene);
    Logger.info("ChannelApiList", "parseArgs: link: " + strExtraCmd + " , loadType: " + loadType + " , "
        + "enterScene: " + enterScene + " , sourceId: " + strSourceId);
    Bundle extParams = new Bundle();
    if (!CollectionUtils.isEmpty(strExtraCmd)) {
      extParams.putString("extra_cmd", strExtraCmd);
      // The link value is also read as JSON. When it yields a ChannelExtParams, a layout config
      // chosen by its game type is added; otherwise only the raw extra_cmd string is kept.
      ChannelExtParams channelExtParams = JsonParser.fromJson(strExtraCmd, ChannelExtParams.class);
      if (channelExtParams != null) {
        extParams.putString("extra_room_layout_config",
            ChannelExtParams.Companion.getRoomLayoutConfig(channelExtParams.getGameType()));
      }
    }
    if (loadType > 0) {
      extParams.putInt("extra_load_type", loadType);
    }
    if (enterScene > 0) {
      extParams.putInt("extra_enter_scene", enterScene);
    }
    // sourceId takes priority for channel_biz. Without it, a watchword selects the share config's
    // value, or "60001" when no ShareConfig is available. With neither parameter, channel_biz is
    // not set.
    if (!CollectionUtils.isEmpty(strSourceId)) {
      extParams.putString("channel_biz", strSourceId);
    } else if (!CollectionUtils.isEmpty(watchword)) {
      ShareApi.ShareConfig shareConfig = DartsApi.getDartsNullable(ShareApi.ShareConfig.class);
      String shark = shareConfig != null ? shareConfig.formShare() : "60001";
      extParams.putString("channel_biz", shark);
    }
    // The watchword is stored whenever it is present, independent of which branch set channel_biz.
    if (!CollectionUtils.isEmpty(watchword)) {
      extParams.putString("extra_watchword", watchword);
    }
    if (!CollectionUtils.isEmpty(attributionFrom)) {
      extParams.putString("extra_attribution_from", attributionFrom);
    }
    if (!CollectionUtils.isEmpty(zltFrom)) {
      extParams.putString("extra_attribution_app", zltFrom);
    }
    if (!CollectionUtils.isEmpty(fromXiaoWoChannel)) {
      extParams.putString("extra_enter_xiaowo", fromXiaoWoChannel);
    }
    if (!CollectionUtils.isEmpty(h5Source)) {
      extParams.putString("h5EnterChannelSource", h5Source);
    }
    if (!CollectionUtils.isEmpty(guide_game_appid)) {
      extParams.putString("guide_game_appid", guide_game_appid);
    }
    if (!CollectionUtils.isEmpty(guide_game_txt)) {
      extParams.putString("guide_game_txt", guide_game_txt);
    }
    if (!CollectionUtils.isEmpty(danmuku_user_type)) {
      extParams.putString("danmaku_user_type", danmuku_user_type);
    }
    if (!CollectionUtils.isEmpty(guide_game_bottom_ratio)) {
      extParams.putString("guide_game_bottom_ratio", guide_game_bottom_ratio);
    }
    if (!CollectionUtils.isEmpty(showToast)) {
      try {
        // getQueryParameter has already decoded the value once, so this is a second decode: a raw
        // toast=a%2520b becomes "a%20b" and then "a b". If decoding fails, the once-decoded value
        // is stored.
        showToast = URLDecoder.decode(showToast, "UTF-8");
      } catch (Exception ex) {
        Logger.error("ChannelApiList", "URLDecoder.decode toast error: ", ex);
      }
      extParams.putString("extra_toast", showToast);
    }
    return extParams;
  }
}
