package com.yy.mobile.plugin.dreamerhome.utils;

import nav.handler.NavHandler;

import nav.handler.NavHandlerBase;

import nav.handler.NavHandlerCallback;

import app.flavor.HomeFunApi;

import ugc.api.UgcApi;

import service.ServiceLocator;

import navigation.WebViewNavigator;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpClient;
import com.yy.mobile.plugin.dreamerhome.me.api.ServerLinkResponse;
import com.yy.mobile.plugin.dreamerhome.utils.rest.base.RestAPINotSupportException;
import com.yy.mobile.repository.HomeHostProvider;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class NavRestHandler extends NavHandlerBase implements NavHandler {

    /**
     * Single shared handler, created on the first getInstance call and reused afterwards.
     */
    private static NavRestHandler instance;

    private NavRestHandler() {
        // Rule lists are registered here, when the instance is built; if no HomeFunApi is
        // available at that moment the constructor adds none.
        addMatcherFilters();
    }

    public static synchronized NavRestHandler getInstance() {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"getInstance"});
        // The method is synchronized, so concurrent first calls cannot construct two instances and
        // register the filters twice.
        if (instance == null)
            instance = new NavRestHandler();

        return instance;
    }

    /**
     * 服务器按钮链接 (zhuiwan://server, yomi://server)：向服务器请求跳转地址后再跳转
     *
     * @return true if the uri is a server link and has been taken over
     */
    private boolean handleServerUri(final Activity activity, String url) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"interruptUri", activity, url});
        // Only these two prefixes are intercepted; a null url or any other string returns false so
        // the caller continues with its own routing.
        if (url != null && (url.startsWith("zhuiwan://server")
                || url.startsWith("yomi://server"))) {
            try {
                // The service is created against the current home host each time a server link is
                // handled.
                UgcApi api = HttpClient.getInstance().create(HomeHostProvider.Companion.getInstance().getHost(), UgcApi.class);
                api.toServer(URLEncoder.encode(url, "UTF-8"), "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ServerLinkResponse>() {
                            @Override
                            public void accept(ServerLinkResponse response) throws Exception {
                                LogInjectManager.info("Inject_NavRestHandler$1", new Object[]{"accept", response});
                                Logger.info("NavRestHandler", "toServer " + response);
                                // A non-empty jumpAction is URL-decoded and executed through
                                // SkipLink against the same activity; a missing data object or
                                // empty action shows the server's msg instead.
                                if (response.getData() != null && !StringUtils2.isEmpty(response.getData().getJumpAction())) {
                                    SkipLink.INSTANCE.skipCmd(URLDecoder.decode(response.getData().getJumpAction(), "UTF-8"), activity);
                                } else {
                                    ToastUtil.show(response.msg);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogInjectManager.info("Inject_NavRestHandler$2", new Object[]{"accept", throwable});
                                Logger.error("NavRestHandler", "toServer error " + throwable);
                                // A failed request only logs and shows a fixed toast; no
                                // navigation happens.
                                ToastUtil.show("服务器异常");
                            }
                        });
            } catch (Throwable e) {
                // Failure to build or start the request, including the checked encoding exception,
                // is only logged.
                Logger.error("NavRestHandler", "unsupported uri " + url);
            }
            // True is returned as soon as the prefix matches, even if the request never started,
            // so callers never route a server link any further.
            return true;
        }
        return false;
    }

    public void addMatcherFilters() {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"addMatherFilterByFlavor"});
        HomeFunApi homeFunApi = ServiceLocator.get(HomeFunApi.class);
        if (homeFunApi != null) {
            List<IRestApiList> restApiLists = homeFunApi.getMatherFilterByFlavor();
            // Each IRestApiList supplied for the flavor is registered in order through addRestApi.
            for (IRestApiList restApiList : restApiLists) {
                addRestApi(restApiList);
            }
        }
    }

    /**
     * check navigation to the uri whether need login.
     *
     * @return True if the navigation does not need login, else false.
     */
    public boolean checkNavStringCanNoLogin(String uri) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"checkNavStringCanNoLogin", uri});
        // A null or empty uri is treated as needing login.
        if (StringUtils2.isEmpty(uri)) {
            return false;
        }

        try {
            // Parse errors and exceptions from the inherited noLoginChecker both yield false, so
            // any failure falls back to requiring login.
            return noLoginChecker.isNoLogin(Uri.parse(uri));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void handleNav(Activity activity, Uri uri) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"handleNav", activity, uri});
        this.handleNav(activity, uri, null);
    }

    @Override
    public void handleNav(Activity activity, Uri uri, Object extra) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"handleNav", activity, uri, extra});
        // The parameter object is filled before the server check, though a server link returns
        // without using it.
        INavParam INavParam = new INavParam();
        INavParam.activity = activity;
        INavParam.uri = uri;
        INavParam.extra = extra;

        // A null uri skips the server check and still goes on to handleUri.
        if (uri != null && handleServerUri(activity, uri.toString())) return;

        try {
            handleUri(uri, INavParam);
        } catch (RestAPINotSupportException e) {
            // Unsupported addresses are only logged here; unlike the callback variant, no fallback
            // navigation runs.
            Logger.warn(this, "jsmith, RestAPINotSupportException occurs, e = " + e);
        }
    }

    @Override
    public void handleNavString(Activity activity, String uri) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"handleNavString", activity, uri});
        if (uri != null) {
            uri = uri.trim();
        }
        // 如果是h5页面直接弹出新的 activity
        if (uri != null && (uri.startsWith("http") || uri.startsWith("https"))) {
            WebViewNavigator navigator = ServiceLocator.get(WebViewNavigator.class);
            if (navigator != null) {
                navigator.toJSSupportedWebView(activity, uri);
            }
            return;
        }

        // Everything else, including null, falls through to the three-argument variant, which
        // trims again and performs the server-link check.
        this.handleNavString(activity, uri, null);
    }

    @Override
    public void handleNavString(Activity activity, String uri, Object extra) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"handleNavString", activity, uri, extra});
        if (uri != null) {
            uri = uri.trim();
        }
        // Server links are taken over before any INavParam is built.
        if (handleServerUri(activity, uri)) return;

        INavParam INavParam = new INavParam();
        INavParam.activity = activity;
        INavParam.extra = extra;
        // A null or empty string leaves INavParam.uri unset, but the raw string is still passed on
        // to handleUriString.
        if (!StringUtils2.isEmpty(uri)) {
            INavParam.uri = Uri.parse(uri);
        }
        try {
            handleUriString(uri, INavParam);
        } catch (RestAPINotSupportException e) {
            Logger.warn(this, "jsmith, RestAPINotSupportException occurs, e = " + e);
        }
    }

    @Override
    public void handleNavString(Activity activity, String uri, Object extra, NavHandlerCallback navHandlerCallback) {
        LogInjectManager.info("Inject_NavRestHandler", new Object[]{"handleNavString", activity, uri, extra, navHandlerCallback});
        if (uri != null) {
            uri = uri.trim();
        }
        if (handleServerUri(activity, uri)) return;

        INavParam INavParam = new INavParam();
        INavParam.activity = activity;
        INavParam.extra = extra;
        if (!StringUtils2.isEmpty(uri)) {
            INavParam.uri = Uri.parse(uri);
        }
        try {
            handleUriString(uri, INavParam);
        } catch (RestAPINotSupportException e) {
            // An unsupported address is handed to the caller's callback with the trimmed uri and
            // the extra so the caller can navigate another way; with a null callback it is only
            // logged.
            if (navHandlerCallback != null) {
                navHandlerCallback.navigate(activity, uri, extra);
            }
            Logger.warn(this, "jsmith, RestAPINotSupportException occurs, e = " + e);
        }
    }
}
