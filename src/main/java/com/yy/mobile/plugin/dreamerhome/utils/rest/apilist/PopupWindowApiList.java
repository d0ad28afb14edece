/*
 * Turns a popupWindow route into a dialog-style web page. The router gets one route from getList.
 * When that route runs, run reads the caller's activity, uri and optional extra map, takes the
 * halfwdw_src value from the map, and switches to the UI thread. There getRealUrl cuts the target
 * url out of the route uri, and checkUrlNeedLogin decides whether to open it at once through
 * WebViewNavigator or to go through LoginChecker first. The static helpers keep no state and can
 * be called on their own.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.LoginChecker;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.UrlUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tv.athena.util.CollectionUtils;

import navigation.WebViewNavigator;

/**
 * 特定webview弹窗的Rest api，popupWindow/xxx
 */
public class PopupWindowApiList implements IRestApiList {

    /**
     * Builds the single route this list exposes; each call returns a new anonymous NavRestApi.
     */
    private IRestApiEx buildPopupWindowApi() {
        LogInjectManager.info("Inject_PopupWindowApiList", new Object[]{"popupWindow"});
        return new NavRestApi() {

            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PopupWindowApiList$1", new Object[]{"getAuthority"});
                return "popupWindow";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PopupWindowApiList$1", new Object[]{"getPath"});
                // Path pattern handed to the router together with the popupWindow authority.
                return "/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_PopupWindowApiList$1", new Object[]{"run"});
                INavParam navParam = getNavParam();
                final Activity activity = navParam.activity;
                final Uri uri = navParam.uri;
                Object object = navParam.extra;
                // params stays null unless the extra is a Map, so the empty check below also
                // covers a missing or non-map extra.
                Map params = null;
                if (object instanceof Map) {
                    if (object != null) {
                        params = (Map) object;
                    }
                }
                // Defaults to an empty string when there is no map or no halfwdw_src key; a key
                // mapped to null leaves it null.
                String halfwdwSrc = "";
                if (!CollectionUtils.isEmpty(params)) {
                    if (params.containsKey("halfwdw_src")) {
                        halfwdwSrc = (String) params.get("halfwdw_src");
                    }
                }
                Logger.formatDebug(TAG, "halfwdwSrc = %s", halfwdwSrc);
                // Copied into a final local so the anonymous classes below can capture it.
                final String finalHalfwdwSrc = halfwdwSrc;
                // The url checks and navigation run on the activity's UI thread, not on the
                // caller's thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PopupWindowApiList$1$1", new Object[]{"run"});
                        try {
                            String url = getRealUrl(uri);
                            // Urls that need login go through checkLoginToWeb; others open at once
                            // if a WebViewNavigator is registered, and nothing happens if none is.
                            if (checkUrlNeedLogin(url)) {
                                checkLoginToWeb();
                            } else {
                                WebViewNavigator viewNavigator = ServiceLocator.get(WebViewNavigator.class);
                                if (viewNavigator != null) {
                                    viewNavigator.openDialogWebActivity(activity, url, null, false);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from resolving or checking the url falls back to the
                            // login-gated path, so the request is not dropped.
                            Logger.error(TAG, e);
                            checkLoginToWeb();
                        }
                    }

                    // Hands LoginChecker.checkLogin a callback plus the halfwdw_src value; the
                    // callback resolves the url again from the same uri and opens it as a dialog
                    // web page.
                    private void checkLoginToWeb() {
                        LogInjectManager.info("Inject_PopupWindowApiList$1$1", new Object[]{"checkLoginToWeb"});
                        LoginChecker.checkLogin(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                LogInjectManager.info("Inject_PopupWindowApiList$1$1$1", new Object[]{"invoke"});
                                String url = getRealUrl(uri);
                                WebViewNavigator viewNavigator = ServiceLocator.get(WebViewNavigator.class);
                                if (viewNavigator != null) {
                                    viewNavigator.openDialogWebActivity(activity, url, null, false);
                                }
                                // Function0<Unit> must return a value, and null is returned in
                                // place of a Unit instance.
                                return null;
                            }
                        }, finalHalfwdwSrc);
                    }
                });
            }
        };
    }

    @Override
    public List getList() {
        LogInjectManager.info("Inject_PopupWindowApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPopupWindowApi());
        return list;
    }


    private static final String TAG = "PopupWindowApiList";

    /**
     * url 带 appNoLogin=true 或在免登录列表中时不需要登录
     */
    public static boolean checkUrlNeedLogin(String url){
        // Returns false, meaning no login is needed, when the appNoLogin query value equals "true"
        // in any letter case (for example "...?appNoLogin=TRUE"), or when the url contains any
        // entry of the no-login list; every other url returns true.
        LogInjectManager.info("Inject_PopupWindowApiList", new Object[]{"checkUrlNeedLogin", url});
        Logger.info(TAG,"checkUrlNeedLogin url=" + url);
        try {
            Uri uri = Uri.parse(url);
            String param = uri.getQueryParameter("appNoLogin");
            Logger.info(TAG,"getQueryParameter appNoLogin=" + param);
            if("true".equalsIgnoreCase(param)){
                Logger.info(TAG,"checkUrlNeedLogin appNoLogin true");
                return false;
            }
        }catch (Exception e){
            Logger.error(TAG,"checkUrlNeedLogin err :",e);
        }
        List<String> noLoginWebList = getNoLoginWebList();
        // This is a plain substring match, so an entry also matches longer urls that contain it,
        // such as the same page with extra text after it.
        for(String item : noLoginWebList){
            if(url.contains(item)){
                return false;
            }
        }
        return true;
    }

    /**
     * 不需要登录的web url
     */
    private static List<String> getNoLoginWebList(){
        LogInjectManager.info("Inject_PopupWindowApiList", new Object[]{"getNoLoginWebList"});
        // Rebuilt on every call and holds two fixed page addresses.
        List<String> list = new ArrayList<>();
        list.add("https://webtest.site.example/ge_player_wall/index.html#/rich");
        list.add("https://web.site.example/ge_player_wall/index.html#/rich");
        return list;
    }


    /**
     * 取 popupWindow/ 之后的真实 url，已编码时先解码
     */
    public static String getRealUrl(Uri uri){
        LogInjectManager.info("Inject_PopupWindowApiList", new Object[]{"getRealUrl", uri});
        try {
            String url = uri.toString();
            String prefix = "popupWindow/";
            int pos = url.indexOf(prefix) + prefix.length();
            url = url.substring(pos);
            // Decoded only when UrlUtil.isEncoded says so. The one-argument URLDecoder.decode uses
            // the platform default charset and also turns '+' into a space, so "a%3D1" becomes
            // "a=1".
            if (UrlUtil.isEncoded(url)) {
                url = URLDecoder.decode(url);
            }
            Logger.debug(TAG,"getRealUrl url=" + url);
            return url;
        }catch (Exception e){
            // Any failure is logged, and the method returns null.
            Logger.error(TAG,"getRealUrl err :",e);
            return null;
        }
    }
}
