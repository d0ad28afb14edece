/*
 * Handles the game/gametogether route: run switches to the activity's UI thread and calls
 * enterGameTogether, which decides whether real-name verification gates entry. When the audit
 * config's ZennoRioSwitchConfig reports open for the configured value, it asks the profile service
 * asynchronously whether the user is verified. It then either opens the game-together page or
 * shows a confirm dialog that leads to the real-name page; when the switch is not open, it opens
 * the page directly. Each service comes from ServiceLocator, and a null service skips its step
 * without any message.
 */
package com.yy.mobile.plugin.dreamerhome.utils.rest.apilist;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import navigation.WebViewNavigator;

import audit.AuditConfigProvider;

import realname.RealNameNavigator;

import profile.ProfileCoreKey;

import service.ServiceLocator;

import android.app.Activity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.publess.ZennoRioSwitchConfig;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.ResourceUtil;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.AppContext;

public class GameTogetherApiList implements IRestApiList {
    @Override
    public List getList() {
        LogInjectManager.info("Inject_GameTogetherApiList", new Object[]{"getList"});
        List list = new ArrayList();
        list.add(createGameTogetherApi());
        return list;
    }

    /**
     * Route for game/gametogether. The activity comes from the INavParam set on the route and is
     * captured by the UI-thread block.
     */
    private IRestApiEx createGameTogetherApi() {
        LogInjectManager.info("Inject_GameTogetherApiList", new Object[]{"toGameTother"});
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                LogInjectManager.info("Inject_GameTogetherApiList$1", new Object[]{"getAuthority"});
                return "game";
            }

            @Override
            public String getPath() {
                LogInjectManager.info("Inject_GameTogetherApiList$1", new Object[]{"getPath"});
                return "gametogether";
            }

            @Override
            public void run() {
                LogInjectManager.info("Inject_GameTogetherApiList$1", new Object[]{"run"});
                Activity activity = ((INavParam) getParam()).activity;
                activity.runOnUiThread(() -> {
                    LogInjectManager.info("Inject_GameTogetherApiList$1$1", new Object[]{"run"});
                    Logger.i("GameTogetherApiList", "toGameTother");
                    enterGameTogether(activity);
                });
            }
        };
    }

    /**
     * There are three outcomes. No config or a closed switch opens the page directly; an open
     * switch with a profile service waits for the verification result; an open switch with no
     * profile service does nothing at all.
     */
    private void enterGameTogether(Activity activity) {
        LogInjectManager.info("Inject_GameTogetherApiList",
                new Object[]{"isNeedRealNameBeforeSkipToGameTogether", activity});
        // The string read from resources under AppContext.CONFIG_KEY is the value isOpen is
        // checked against. It is also logged next to the config's channel string so the two can be
        // compared.
        String isNeedRealName = ResourceUtil.getString(AppContext.CONFIG_KEY);
        AuditConfigProvider provider = (AuditConfigProvider) ServiceLocator.getService(AuditConfigProvider.class);
        // A missing audit provider is treated the same as a missing config, which sends the user
        // straight to the page.
        ZennoRioSwitchConfig zennoRioConfig = provider == null ? null :provider.getZennoRioConfig();
        if (zennoRioConfig != null) {
            Logger.i("GameTogetherApiList",String.format("configChannel: %s, isNeedRealName: %s",
                    zennoRioConfig.getChannelStr(), isNeedRealName));
        }
        if (zennoRioConfig != null && zennoRioConfig.isOpen(isNeedRealName)) {
            ProfileCoreKey profileCore = (ProfileCoreKey) ServiceLocator.getService(ProfileCoreKey.class);

            if (profileCore != null) {
                // Runs on the main thread because of observeOn below. A result of true opens the
                // game-together page; false shows the prompt dialog instead.
                Consumer<Boolean> success = (isRealNameAuth) -> {
                    LogInjectManager.info("Inject_GameTogetherApiList$2", new Object[]{"accept", isRealNameAuth});
                    Logger.i("GameTogetherApiList", "isRealNameAuth success->:" + isRealNameAuth);
                    if (isRealNameAuth) {
                        WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
                        if (webViewNavigator != null) {
                            webViewNavigator.skipToGameTother(activity);
                        }
                    } else {
                        showRealNameTipDialog(activity);
                    }
                };
                // Errors are only logged, so a failed check leaves the user on the current screen
                // with no dialog.
                Consumer<Throwable> error = it -> {
                    LogInjectManager.info("Inject_GameTogetherApiList$3", new Object[]{"accept", it});
                    Logger.w("GameTogetherApiList", "isRealNameAuth error->$it");
                };
                // onTerminateDetach drops the references between the chain and these lambdas once
                // it terminates, so the captured activity is not held after completion. observeOn
                // moves both callbacks to the main thread, which showing a dialog needs.
                profileCore.isRealNameAuth().onTerminateDetach().observeOn(AndroidSchedulers.mainThread()).subscribe(success, error);
            }
        } else {
            WebViewNavigator webViewNavigator = (WebViewNavigator) ServiceLocator.getService(WebViewNavigator.class);
            if (webViewNavigator != null) {
                webViewNavigator.skipToGameTother(activity);
            }
        }
    }

    /**
     * Shows a two-button dialog with Chinese title, message, confirm and cancel labels and the
     * boolean flag true. Cancelling only logs; confirming opens the real-name page through
     * RealNameNavigator when one is registered.
     */
    private void showRealNameTipDialog(Activity activity) {
        LogInjectManager.info("Inject_GameTogetherApiList", new Object[]{"showRealNameTipDialog", activity});
        new CommonDialog(activity).showOkCancelDialog( "实名认证","您还未进行实名认证，请先完成实名认证后再进入游戏", "立即认证",
                "取消", true, new DialogManager.OkCancelListener() {
                    @Override
                    public void onCancel() {
                        LogInjectManager.info("Inject_GameTogetherApiList$4", new Object[]{"onCancel"});
                    }

                    @Override
                    public void onOk() {
                        LogInjectManager.info("Inject_GameTogetherApiList$4", new Object[]{"onOk"});
                        RealNameNavigator navigator = (RealNameNavigator) ServiceLocator.getService(RealNameNavigator.class);
                        if (navigator != null) {
                            navigator.toRealNamePage(activity);
                        }
                    }
                });
    }
}
