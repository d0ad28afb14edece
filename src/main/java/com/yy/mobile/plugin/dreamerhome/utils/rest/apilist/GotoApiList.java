package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.WebViewNavigator;

import service.ServiceLocator;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.IntParser;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.GlobleActivityManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GotoApiList implements IRestApiList {
    @Override
    public List getList() {
        LogInjectManager.info("Inject_GotoApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createGotoUrlApi());
        return list;
    }


    private IRestApiEx createGotoUrlApi() {
        LogInjectManager.info("Inject_GotoApiList", new Object[]{"gotoUrl"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_GotoApiList$1", new Object[]{"getAuthority"});
                return "Web";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_GotoApiList$1", new Object[]{"getPath"});
                // The trailing * lets one route match any URL segment; openWebUrl reads that
                // segment back by its position.
                return "Features/5/Url/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_GotoApiList$1", new Object[]{"run"});
                INavParam param = (INavParam) getParam();
                Activity activity = param.activity;
                final Uri uri = param.uri;
                Map map = null;
                Object extra = param.extra;
                // Extras that are not a Map are ignored, so openWebUrl receives null and keeps the
                // default gotoIndex of 0.
                if (extra != null && (extra instanceof Map)) {
                    map = (Map) extra;
                }
                // map is reassigned above, so this final copy is what the anonymous Runnable can
                // capture.
                final Map map_fin = map;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_GotoApiList$1$1", new Object[]{"run"});
                        openWebUrl(activity, uri, map_fin);
                    }
                });
            }
        };
    }

    /**
     * getPathSegments
     * [features, 5, Url, {url}] 0 - 3
     * gotoIndex
     * 0:goto url
     * 1:close all webview before goto url
     */
    private void openWebUrl(Activity activity, Uri uri, Map map) {
        LogInjectManager.info("Inject_GotoApiList", new Object[]{"gotoWeb", activity, uri, map});
        try {
            // Index 3 is the segment after Features, 5 and Url; for the segments [Features, 5,
            // Url, abc], url is "abc". A URI with fewer than four segments throws here and ends in
            // the outer catch, so nothing opens.
            final String url = uri.getPathSegments().get(3);
            int gotoIndex = 0;
            if(map != null && map.containsKey("gotoIndex")){
                try{
                    // The value must be a String. Any other type or a parse failure is caught and
                    // logged, and gotoIndex stays 0.
                    gotoIndex = IntParser.parseInt((String)map.get("gotoIndex"));
                }catch (Throwable ee){
                    Logger.e("GotoApiList", "gotoIndex error");
                }
            }
            Logger.i("GotoApiList", "url=" + url);
            if (!TextUtils.isEmpty(url)) {
                // Only 1 triggers the close step; every other value just opens the URL.
                if(gotoIndex == 1){
                    List<WeakReference<Activity>> list = GlobleActivityManager.INSTANCE.getLifeCallback().getActivityList();
                    // Walks from the end of the activity list and skips references whose activity
                    // has already been collected.
                    for (int j = list.size() - 1; j >= 0; j--) {
                        if(list.get(j).get() != null) {
                            if ((list.get(j).get()).getClass().getName().endsWith("JsSupportWebAcitivity")) {
                                (list.get(j).get()).finish();
                            }
                        }
                    }
                }
                WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                if (webViewNavigator != null) {
                    webViewNavigator.toJSSupportedWebView(activity, url);
                }
            }
        } catch (Throwable e) {
            Logger.e("GotoApiList", "gotoUrl e=" + e);
        }

    }
}
