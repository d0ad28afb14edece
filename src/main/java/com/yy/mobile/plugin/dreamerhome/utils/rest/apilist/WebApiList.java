package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.LoginChecker;
import com.yy.dreamer.webview.WebViewLauncher;
import com.yy.mobile.plugin.dreamerhome.utils.UrlParserUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.GlobleActivityManager;
import com.yy.peiwan.util.UrlUtil;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import tv.athena.util.CollectionUtils;

public class WebApiList implements IRestApiList {

    @Override
    public List getList() {
        LogInjectManager.info("Inject_WebApiList", new Object[]{"getList"});
        // A new list holding the single browser route is built on every call.
        List list = new ArrayList();
        list.add(createImApi());
        return list;
    }

    private IRestApiEx createImApi() {
        LogInjectManager.info("Inject_WebApiList", new Object[]{"gotImList"});
        return new BrowserNavApi(this);
    }
    public static String getRealUrl(Uri uri) {
        LogInjectManager.info("Inject_WebApiList", new Object[]{"getRealUrl", uri});
        try {
            String urlModel=uri.getEncodedPath();
            // Only one leading slash is removed, so a path "//x" yields "/x".
            if (urlModel != null && urlModel.startsWith("/")) {
                urlModel = urlModel.substring(1);
            }
            if (UrlUtil.isEncoded(urlModel)) {
                urlModel = URLDecoder.decode(urlModel);
            }
            Logger.info("WebApiList","getRealUrl url=" + urlModel);
            return urlModel;
        } catch (Exception e) {
            Logger.error("WebApiList","getRealUrl err :",e);
        }
        // Reached only after an exception, so callers receive null in that case and pass it on to
        // checkUrlNeedLogin or TextUtils.isEmpty.
        return null;
    }

    /**
     * Returns true only when the URL's query has appNoLogin equal to "false", ignoring case. A
     * missing parameter, any other value or a parse failure yields false, and the page then opens
     * without a login check.
     */
    public static boolean checkUrlNeedLogin(String realUrl) {
        LogInjectManager.info("Inject_WebApiList", new Object[]{"checkUrlNeedLogin", realUrl});
        Logger.debug("WebApiList","checkUrlNeedLogin url=" + realUrl);
        try {
            Uri uri =  Uri.parse(realUrl);
            String appNoLogin=uri.getQueryParameter("appNoLogin");
            Logger.debug("WebApiList","getQueryParameter appNoLogin=" + appNoLogin);
            if ("false".equalsIgnoreCase(appNoLogin)){
                Logger.debug("WebApiList","checkUrlNeedLogin appNoLogin true");
                return true;
            }
        } catch (Exception e) {
            Logger.error("WebApiList","checkUrlNeedLogin err :",e);
        }
        return false;
    }

    class BrowserNavApi
            extends NavRestApi {

        final WebApiList webApiList;

        BrowserNavApi( WebApiList webApiList) {
            this.webApiList = webApiList;
        }

        @Override
        public String getAuthority() {
            LogInjectManager.info("Inject_WebApiList$1", new Object[]{"getAuthority"});
            return "browser";
        }

        @Override
        public String getPath() {
            LogInjectManager.info("Inject_WebApiList$1", new Object[]{"getPath"});
            return "/*";
        }

        @Override
        public void run() {
            LogInjectManager.info("Inject_WebApiList$1", new Object[]{"run"});
            INavParam  param = getParam();
            final Activity activity = param.activity;
            final Uri uri = param.uri;
            Object obj = param.extra;
            // The extra is used only when it is a Map; otherwise map stays null and jumpToWeb
            // later skips the gotoIndex handling.
            Map map = null;
            if (obj instanceof Map && obj != null) {
                map = (Map)obj;
            }
            // halfwdwSrc stays empty unless the extra map contains the halfwdw_src key.
            String halfwdwSrc = "";
            if (!CollectionUtils.isEmpty(map) && map.containsKey("halfwdw_src")) {
                halfwdwSrc = (String)map.get("halfwdw_src");
            }
            Logger.debugFormat("WebApiList","halfwdwSrc = %s", halfwdwSrc);
            // Posting to the UI thread makes the URL check and the launch run there, whichever
            // thread called run().
            activity.runOnUiThread(new CheckLoginRunnable(this, uri, activity, map, halfwdwSrc));
        }

        class CheckLoginRunnable implements Runnable {

            final BrowserNavApi  browserNavApi;
            final Uri uri;
            final Activity activity;
            final Map map;
            /**
             * Despite its name, url holds the halfwdw_src value, not the page address, and it is
             * only forwarded to LoginChecker.checkLogin.
             */
            private final String url;

            CheckLoginRunnable( BrowserNavApi browserNavApi,Uri uri,Activity activity,Map map, String url) {
                this.browserNavApi = browserNavApi;
                this.uri = uri;
                this.activity = activity;
                this.map = map;
                this.url = url;
            }

            /**
             * The jump is not made here; it happens only when LoginChecker invokes
             * LoginRetryAction, which reuses this runnable's activity, uri and map.
             */
            private void checkLoginThenJump() {
                LogInjectManager.info("Inject_WebApiList$1$1", new Object[]{"checkLoginToWeb"});
                LoginChecker.checkLogin(new LoginRetryAction(this), url);
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_WebApiList$1$1", new Object[]{"run"});
                try {
                    String realUrl = getRealUrl(uri);
                    // A URL with appNoLogin=false goes through the login check, and every other
                    // URL opens directly.
                    if(checkUrlNeedLogin(realUrl)) {
                        checkLoginThenJump();
                    }else {
                        browserNavApi.webApiList.jumpToWeb(activity, uri, map);
                    }
                }catch (Exception e){
                    Logger.error("WebApiList",e);
                    checkLoginThenJump();
                }
            }

            /**
             * Function0 callback for LoginChecker. It reads activity, uri and map from the owning
             * runnable, so the page opened afterwards is the one originally requested.
             */
            class LoginRetryAction implements Function0 {
                final CheckLoginRunnable checkLoginRunnable;

                LoginRetryAction(CheckLoginRunnable checkLoginRunnable) {
                    this.checkLoginRunnable = checkLoginRunnable;
                }

                @Override
                public Unit invoke() {
                    LogInjectManager.info("Inject_WebApiList$1$1$1", new Object[]{"invoke"});
                    browserNavApi.webApiList.jumpToWeb(checkLoginRunnable.activity, checkLoginRunnable.uri, checkLoginRunnable.map);
                    return null;
                }
            }
        }
    }


    /**
     * Resolves the URL again from uri and launches only when it is non-empty. Every failure is
     * logged and swallowed, so a broken request simply opens nothing.
     */
    final void jumpToWeb(final Activity activity, final Uri uri, final Map map) {
        LogInjectManager.info("Inject_WebApiList", new Object[]{"jumpToWeb", activity, uri, map});
        try {
            String url = getRealUrl(uri);
            int gotoIndex = 0;
            // gotoIndex must be a String in the map. A parse failure or a value of the wrong type
            // is caught as Throwable and leaves gotoIndex at 0.
            if(map != null && map.containsKey("gotoIndex")) {
                try {
                    gotoIndex = IntParser.parseInt((String)map.get("gotoIndex"));
                } catch (Throwable e) {
                    gotoIndex = 0;
                    Logger.error("WebApiList","gotoIndex error");
                }
            }

            if(!TextUtils.isEmpty(url)) {
                // features defaults to 0x11 (17) and showTitle defaults to true, and the query
                // parameters read below can override each of them.
                int features = 0x11;
                boolean showTitle = true;
                // With gotoIndex equal to 1, the tracked activity list is walked from the end.
                // Each still-referenced activity whose class name ends in JsSupportWebAcitivity is
                // finished before the new page opens, and cleared references are skipped.
                if(gotoIndex == 1) {
                    // close the web pages that are already open
                    List jsActivity = GlobleActivityManager.INSTANCE.getLifeCallback().getActivityList();

                    for(int params = jsActivity.size() - 1; params >= 0; --params) {
                        if(((WeakReference)jsActivity.get(params)).get() != null && ((Activity)((WeakReference)jsActivity.get(params)).get()).getClass().getName().endsWith("JsSupportWebAcitivity")) {
                            ((Activity)((WeakReference)jsActivity.get(params)).get()).finish();
                        }
                    }
                }

                // hasTitle is read from the resolved URL's own query, while webFeatures below
                // comes from the outer navigation Uri, so the two can sit in different query
                // strings.
                Map parma = UrlParserUtils.INSTANCE.parseQueryParams(url);
                Logger.debug("WebApiList","map.size=" + parma.size() + " map.get(hastitle)" + parma.get("hasTitle"));
                if(parma.containsKey("hasTitle")) {
                    String hasTitleStr = (String)parma.get("hasTitle");
                    Logger.debug("WebApiList","hasTitleStr=" + hasTitleStr);
                    // Only a case-insensitive "false" hides the title; any other value keeps it
                    // shown.
                    if(hasTitleStr.equalsIgnoreCase("false") ) {
                        showTitle = false;
                    }
                }
                //处理扩展参数
                String webFeatures = uri.getQueryParameter("webFeatures");
                if(!TextUtils.isEmpty(webFeatures)) {
                    try {
                        // For example, webFeatures=5 sets features to 5, while 0, a negative
                        // number or non-numeric text keeps 0x11.
                        int value = Integer.parseInt(webFeatures);
                        if(value > 0) {
                            features = value;
                        }
                    } catch (Throwable e) {
                        Logger.warn("WebApiList","invalid webFeatures param: " + webFeatures);
                    }
                }
                Logger.debug("WebApiList","webFeatures=" + features);
                WebViewLauncher.launch(activity, url, null, false, false, showTitle,null,features);

            }
        } catch (Throwable e) {
            Logger.error("WebApiList","WebApiList e=" + e);
        }

    }





}
