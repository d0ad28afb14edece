package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import navigation.ChannelNavigationApi;

import android.app.Activity;
import android.net.Uri;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.plugin.PluginDispatcher;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.Logger;
import com.garvato.core.CoreManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class PlayCenterApiList implements IRestApiList {
    private IRestApiEx buildPlayCenterApi() {
        LogInjectManager.info("Inject_PlayCenterApiList", new Object[]{"gotoPlayCenter"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_PlayCenterApiList$1", new Object[]{"getAuthority"});
                return "channel";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_PlayCenterApiList$1", new Object[]{"getPath"});
                return "playCenter/*";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_PlayCenterApiList$1", new Object[]{"run"});
                final INavParam param = getParam();
                final Activity activity = param.activity;
                final Uri uri = param.uri;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogInjectManager.info("Inject_PlayCenterApiList$1$1", new Object[]{"run"});
                        try {
                            // Long.parseLong is used directly: "playCenter/42" gives 42. A missing
                            // or non-numeric segment throws, is logged by the catch below, and
                            // stops before the disposables are cleared.
                            final long parseLong = Long.parseLong(uri.getPathSegments().get(1));
                            Logger.debug("PlayCenterApiList", "playId=" + parseLong);
                            // Subscriptions that an earlier request left in the container are
                            // disposed before the new request is registered. Unlike dispose(),
                            // clear() leaves the container usable for the next call.
                            disposables.clear();
                            // parseLong is final so the callback can capture it. The Object the
                            // callback returns is a fresh throwaway value, and navigation is
                            // skipped when getCore returns null.
                            PluginDispatcher.getInstance().checkMediaPluginReadyAndRun(new Function0<Object>() {
                                @Override
                                public Object invoke() {
                                    LogInjectManager.info("Inject_PlayCenterApiList$1$1$1", new Object[]{"invoke"});
                                    ChannelNavigationApi channelNavigationApi = CoreManager.getCore(ChannelNavigationApi.class);
                                    if (channelNavigationApi != null) {
                                        channelNavigationApi.toPlayCenterWebPage(parseLong);
                                    }
                                    return new Object();
                                }
                            }, disposables);
                        } catch (Throwable e) {
                            Logger.error("PlayCenterApiList", e);
                        }
                    }
                });
            }
        };
    }

    /**
     * Instance field initialisers run during construction, so disposables exists before getList
     * builds any handler, even though it is declared after the builder method.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public List getList() {
        LogInjectManager.info("Inject_PlayCenterApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(buildPlayCenterApi());
        return list;
    }
}
