/*
 * Builds and runs the settings screen: rows are inflated into fixed containers, given a title,
 * arrow and click action, and each action either navigates elsewhere, opens a web page or shows a
 * dialog. Several actions are handed to LoginChecker.checkLogin as callbacks, and many clicks also
 * send a statistic event. Three pieces of state are kept in sync with outside changes: the IM
 * online label, the teenager-mode subtitle and flag, and the personal-recommend switch. The first
 * two are refreshed by bus events, and the switch by a view-model observer plus a re-check on each
 * resume. The logout row is shown only while logged in, and logout itself branches on teenager
 * mode and the cloud-game queue state.
 */
package com.yy.mobile.plugin.dreamerhome.setting;

import app.cache.CacheManagerImpl;

import app.privacy.PrivacyConfig;

import navigation.RnCoreDelegate;

import navigation.WebViewNavigator;

import block.BlockService;

import login.LoginDialogService;

import teenager.TeenagerModeEvent;

import event.LoginSucceedEvent;

import event.LogoutEvent;

import im.ImOnlineStateChangeEvent;

import service.ServiceLocator;

import teenager.TeenagerModeManager;

import statistic.StatisticApi;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import constants.UrlConstants;

import doublelist.DoubleListPageApi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.noober.background.drawable.DrawableCreator;
import com.noober.background.view.BLConstraintLayout;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.common.util.AppContext;
import com.yy.core.auth.LoginChecker;
import com.yy.core.cloudgamequeue.GameState;
import com.yy.core.cloudgamequeue.GameQueueManager;
import com.yy.core.im.bean.DreamerImOnlineStatus;
import com.yy.dreamer.webview.WebViewLauncher;
import com.yy.mobile.lifecycle.LifecycleViewModels;
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.SettingViewModel;
import com.yy.mobile.plugin.dreamerhome.safe.AccountSafeHelper;
import com.yy.mobile.plugin.dreamerhome.utils.NavigationUtils;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.util.log.Logger;
import prefs.PreferenceHelper;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.baseui.widget.dialog.DialogItem;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;
import com.yy.peiwan.util.ColorUtils;
import com.yy.peiwan.util.DensityUtil;

import core.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/home/setting")
public class SettingActivity extends BaseCompatActivity {

    private static final String TAG = "SettingActivity";
    /**
     * Row containers from activity_setting. The order in which rows are added to a container is
     * the order they appear on screen.
     */
    private LinearLayout itemContainer0;
    private LinearLayout itemContainer1;
    private LinearLayout itemContainer2;
    private LinearLayout itemContainer3;

    private LinearLayout itemContainer3_1;
    private LinearLayout itemContainer4;
    /**
     * Holds only the logout row; setLoginStatus toggles the whole container instead of the row.
     */
    private LinearLayout logoutContainer;
    /**
     * Kept so the teenager-mode subtitle can be rewritten when the mode changes after the screen
     * is built.
     */
    private View teenagersItem;
    /**
     * Filled by initImOnlineItemView and read by onImOnlineStateChangeEventArgs, which does
     * nothing while either view is still null.
     */
    private ImageView imOnlineStatusIcon;
    private TextView imOnlineStatusText;
    /**
     * Every write to this switch is guarded by a null check.
     */
    private Switch personalRecommendSwitch;
    /**
     * Gates the one-off "recommend opened" toast in updatePersonalRecommendSwitch, which clears it
     * back to false after showing it.
     */
    private boolean showRecommendToast = false;
    /**
     * Cached teenager-mode state, set by initTeenagersMode and read by the logout click to block
     * logging out.
     */
    private boolean teenagerModeOpen;
    /**
     * Created lazily in onEventBind and reused across later bind and unbind cycles.
     */
    private EventBinder eventBinder;
    private SettingViewModel settingViewModel;

    /**
     * Inflates with a null parent, so the item root's own layout params are dropped and the
     * container's defaults apply when addView attaches it. Returns the row so the caller can fill
     * it through setItemView.
     */
    private View addMiddleNewItem(ViewGroup parent) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"addMiddleNewItem", parent});
        View view = getLayoutInflater().inflate(R.layout.layout_setting_item, null);
        parent.addView(view);
        return view;
    }

    // 配置--IM在线状态
    private View addImOnlineItemView(ViewGroup parent) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"addImOnlineItemView", parent});
        // This layout provides iv_im_online_state and tv_value, which initImOnlineItemView looks
        // up.
        View view = getLayoutInflater().inflate(R.layout.layout_setting_item_im_online, null);
        parent.addView(view);
        return view;
    }

    /**
     * Lazily fetches the view model scoped to this activity, so initPersonalRecommendSwitchState
     * and onResume work on the same instance.
     */
    private SettingViewModel getSettingViewModel() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"getSettingViewModel"});
        if (settingViewModel == null) {
            settingViewModel = LifecycleViewModels.Companion.of(this).get(SettingViewModel.class);
        }
        return settingViewModel;
    }

    /**
     * Shows the current IM status once, at build time. Later changes arrive through
     * onImOnlineStateChangeEventArgs, which uses the two view references stored here.
     */
    private void initImOnlineItemView(View view) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"initImOnlineItemView", view});
        imOnlineStatusIcon = view.findViewById(R.id.iv_im_online_state);
        imOnlineStatusText = view.findViewById(R.id.tv_value);
        // Only IM_ONLINE shows the online icon and "在线"; every other status value falls to the
        // "隐身" branch.
        if (ServiceLocator.get(BlockService.class).getCurrentUserOnlineStatus() == DreamerImOnlineStatus.IM_ONLINE) {
            imOnlineStatusIcon.setImageResource(R.drawable.icon_im_online_state);
            imOnlineStatusText.setText("在线");
        } else {
            imOnlineStatusIcon.setImageResource(R.drawable.icon_im_offline_state);
            imOnlineStatusText.setText("隐身");
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$19", new Object[]{"onClick", v});
                // The dialog is opened from a LoginChecker.checkLogin callback rather than
                // directly. The lambda returns null because the callback type expects a return
                // value.
                LoginChecker.checkLogin(() -> {
                    LogInjectManager.info("Inject_SettingActivity$19", new Object[]{"lambda$onClick$0"});
                    showChangeImOnlineStatusDialog();
                    return null;
                });
            }
        });
    }

    /**
     * Starts from the last persisted value, which defaults to true when the key has never been
     * written, then asks the view model to query the real state. Each value the view model reports
     * is written back to preferences, so the next visit starts from the newest known answer.
     */
    private void initPersonalRecommendSwitchState() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"initPersonalRecommendSwitchState"});
        boolean personalRecommendSwitchDefaultValue = PreferenceHelper.getInstance().getBoolean("personal_recommend_switch", true);
        getSettingViewModel().setDefaultPersonalRecommendSwitch(personalRecommendSwitchDefaultValue);

        getSettingViewModel().queryPersonalRecommend();
        // Observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
        getSettingViewModel().getPersonalRecommendSwitch().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPersonalRecommendOn) {
                LogInjectManager.info("Inject_SettingActivity$24", new Object[]{"onChanged", isPersonalRecommendOn});
                Logger.info(TAG, "updatePersonalRecommendSwitch, " + isPersonalRecommendOn);
                // The on and off cases are handled differently: on goes through
                // updatePersonalRecommendSwitch, which also requires system notifications to be
                // enabled, while off unchecks the switch directly.
                if (isPersonalRecommendOn) {
                    updatePersonalRecommendSwitch(true);
                } else {
                    if (personalRecommendSwitch != null) {
                        personalRecommendSwitch.setChecked(false);
                    }
                }
                // Persisted for both true and false, overwriting the default that was read at the
                // start of this method.
                PreferenceHelper.getInstance().putBoolean("personal_recommend_switch", isPersonalRecommendOn);
            }
        });
    }

    /**
     * Re-reads teenager mode from TeenagerModeManager into the teenagerModeOpen field and shows it
     * as the teenager row's subtitle. Runs once from initView and again on every
     * TeenagerModeEvent.
     */
    private void initTeenagersMode() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"initTeenagersMode"});
        teenagerModeOpen = ServiceLocator.get(TeenagerModeManager.class).getTeenagerModeOpenState();
        String value;
        if (teenagerModeOpen) {
            value = getResources().getString(R.string.str_teenagers_open);
        } else {
            value = getResources().getString(R.string.str_teenagers_close);
        }
        // setItemViewSubTitle ignores a null view, so a call before teenagersItem is assigned
        // would silently change nothing.
        setItemViewSubTitle(teenagersItem, value, true);
    }

    /**
     * Builds every row in on-screen order. Most rows are created with addMiddleNewItem and then
     * set up by setItemView with the arrow shown and the divider hidden. The method ends by
     * syncing the logout container with the login state.
     */
    private void initView() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"initView"});
        itemContainer0 = findViewById(R.id.ll_item_container_0);
        itemContainer1 = findViewById(R.id.ll_item_container_1);
        itemContainer2 = findViewById(R.id.ll_item_container_2);
        itemContainer3 = findViewById(R.id.ll_item_container_3);
        itemContainer3_1 = findViewById(R.id.ll_item_container_3_1);

        itemContainer4 = findViewById(R.id.ll_item_container_4);
        logoutContainer = findViewById(R.id.ll_item_container_5);

        // view0
        // 密码与安全
        setItemView(addMiddleNewItem(itemContainer0), getString(R.string.str_app_pwd_and_safe), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$1", new Object[]{"onClick", v});
                LoginChecker.checkLogin(() -> {
                    LogInjectManager.info("Inject_SettingActivity$1", new Object[]{"lambda$onClick$0"});
                    NavigationUtils.toAccountSafe(SettingActivity.this);
                    return null;
                });
            }
        });
        // view1
        // 环境切换, 仅调试环境显示
        if (AppContext.getInstance().isDebug()) {
            setItemView(addMiddleNewItem(itemContainer1), getString(R.string.str_env_setting), true, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogInjectManager.info("Inject_SettingActivity$2", new Object[]{"onClick", v});
                    NavigationUtils.toEnvSetting(getContext());
                }
            });
        }

        // 应用设置
        setItemView(addMiddleNewItem(itemContainer1), getString(R.string.str_app_setting), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$3", new Object[]{"onClick", v});
                NavigationUtils.toAppSetting(getContext());
            }
        });
        // view2
        // IM在线状态
        View imOnlineStatusView = addImOnlineItemView(itemContainer2);
        initImOnlineItemView(imOnlineStatusView);
        // 消息通知
        setItemView(addMiddleNewItem(itemContainer2), getString(R.string.str_im_msg_setting), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$4", new Object[]{"onClick", v});
                LoginChecker.checkLogin(() -> {
                    LogInjectManager.info("Inject_SettingActivity$4", new Object[]{"lambda$onClick$0"});
                    ARouter.getInstance().build("/home/setting/imMsg")
                            .withOptionsCompat(ActivityOptionsCompat.makeCustomAnimation(getContext(),
                                    R.anim.slide_in_right, R.anim.slide_out_left))
                            .navigation(getContext());
                    // Unlike the black-list row, this statistic is sent from inside the login
                    // callback, not on every click.
                    ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0002");
                    Logger.debug("WellatoReporter", "11306, 0002");
                    return null;
                });
            }
        });
        // 黑名单
        setItemView(addMiddleNewItem(itemContainer2), getString(R.string.str_black_list), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$5", new Object[]{"onClick", v});
                LoginChecker.checkLogin(() -> {
                    LogInjectManager.info("Inject_SettingActivity$5", new Object[]{"lambda$onClick$0"});
                    NavigationUtils.toBlackList(SettingActivity.this);
                    return null;
                });
                // 11306,黑名单点击
                ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0003");
                Logger.debug("WellatoReporter", "11306, 0003");
            }
        });
        // view3
        //青少年模式
        teenagersItem = addMiddleNewItem(itemContainer3);
        setItemView(teenagersItem, getString(R.string.str_teenagers_mode), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$6", new Object[]{"onClick", v});
                LoginChecker.checkLogin(() -> {
                    LogInjectManager.info("Inject_SettingActivity$6", new Object[]{"lambda$onClick$0"});
                    WebViewLauncher.open(SettingActivity.this, UrlConstants.teenagersModeUrl, " ", false, false, true);
                    return null;
                });
                // 11306,青少年模式点击（无标识）
                ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0004");
                Logger.debug("WellatoReporter", "11306, 0004");
            }
        });
        // 青少年状态
        initTeenagersMode();

        // 开源许可
        setItemView(addMiddleNewItem(itemContainer3), getString(R.string.str_license_setting), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$7", new Object[]{"onClick", v});
                WebViewLauncher.openUrl(SettingActivity.this, UrlConstants.licenseUrl);
            }
        });

        // 隐私与权限设置
        setItemView(addMiddleNewItem(itemContainer3_1), getString(R.string.more_privacy_permission_setting), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$8", new Object[]{"onClick", v});
                NavigationUtils.toPrivacyPermissionSetting(v.getContext());
                ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0005");
                Logger.debug("WellatoReporter", "11306, 0005");
            }
        });
        // 个人信息清单
        setItemView(addMiddleNewItem(itemContainer3_1), "个人信息清单", true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$9", new Object[]{"onClick", v});
                // The page is opened from the notNull callback of the PrivacyConfig lookup. No
                // nullable branch is given here, unlike the collected-info row further down.
                DartsApi.getDarts(PrivacyConfig.class).notNull(new CompatOptional.Function<PrivacyConfig>() {
                    @Override
                    public void apply(PrivacyConfig config) {
                        LogInjectManager.info("Inject_SettingActivity$9$1", new Object[]{"apply", config});
                        // Casts the row's context to Activity; a context of any other type would
                        // throw ClassCastException here.
                        ServiceLocator.get(WebViewNavigator.class).toJSSupportedWebView((Activity) v.getContext(), config.getUrlPersonalInfoList());
                    }
                });
            }
        });
        // 个人信息导出
        setItemView(addMiddleNewItem(itemContainer3_1), "个人信息导出", true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$10", new Object[]{"onClick", v});
                LoginChecker.checkLogin(() -> {
                    // The view v is captured from onClick so the callback can reach its context
                    // later.
                    LogInjectManager.info("Inject_SettingActivity$10", new Object[]{"lambda$onClick$0", v});
                    DartsApi.getDarts(PrivacyConfig.class).notNull(new CompatOptional.Function<PrivacyConfig>() {
                        @Override
                        public void apply(PrivacyConfig config) {
                            LogInjectManager.info("Inject_SettingActivity$10$1", new Object[]{"apply", config});
                            ServiceLocator.get(WebViewNavigator.class).toJSSupportedWebView((Activity) v.getContext(), config.getUserInfoExportUrl());
                        }
                    });
                    return null;
                });
            }
        });
        // 第三方信息共享清单
        setItemView(addMiddleNewItem(itemContainer3_1), "第三方信息共享清单", true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$11", new Object[]{"onClick", v});
                DartsApi.getDarts(PrivacyConfig.class).notNull(new CompatOptional.Function<PrivacyConfig>() {
                    @Override
                    public void apply(PrivacyConfig config) {
                        LogInjectManager.info("Inject_SettingActivity$11$1", new Object[]{"apply", config});
                        ServiceLocator.get(WebViewNavigator.class).toJSSupportedWebView((Activity) v.getContext(), config.getSettingInfoSharedListPageUrl());
                    }
                });
                // Sent on every click with its own event id, outside the config callback.
                ServiceLocator.get(StatisticApi.class).sendEventStatistic("11305", "0001");
            }
        });
        // 已收集个人信息
        setItemView(addMiddleNewItem(itemContainer3_1), "已收集个人信息清单", true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$12", new Object[]{"onClick", v});
                // Pairs a notNull action with a nullable branch, so a missing DoubleListPageApi is
                // logged as a warning instead of being ignored.
                DartsApi.getDarts(DoubleListPageApi.class).notNull(new CompatOptional.Function<DoubleListPageApi>() {
                    @Override
                    public void apply(DoubleListPageApi doubleListPageApi) {
                        LogInjectManager.info("Inject_SettingActivity$12$2", new Object[]{"apply", doubleListPageApi});
                        doubleListPageApi.openDoubleListPage();
                    }
                }).nullable(new CompatOptional.NullFunction() {
                    @Override
                    public void apply() {
                        LogInjectManager.info("Inject_SettingActivity$12$1", new Object[]{"apply"});
                        Logger.warn("Settings", "IPrivacyApi null");
                    }
                });
            }
        });
        // view4
        // 帮助与反馈
        setItemView(addMiddleNewItem(itemContainer4), getString(R.string.str_help_feedback), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$13", new Object[]{"onClick", v});
                //跳转帮助与反馈
                ServiceLocator.get(WebViewNavigator.class).toCustomServiceAndFeedBack();
            }
        });
        // 关于
        View aboutView = addMiddleNewItem(itemContainer4);
        setItemView(aboutView, getString(R.string.str_about), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$14", new Object[]{"onClick", v});
                NavigationUtils.toAbout(SettingActivity.this);
            }
        });
        // Set after setItemView, because the subtitle lives in the same row layout and is
        // independent of the title and arrow.
        setItemViewSubTitle(aboutView, getResources().getString(R.string.str_about_account_and_other), true);
        // 清除缓存
        setItemView(addMiddleNewItem(itemContainer4), getString(R.string.str_clean_cache), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$15", new Object[]{"onClick", v});
                // The cache is cleared only in onOk; cancelling leaves it untouched. The statistic
                // below is sent as soon as the dialog opens, whether or not the user confirms.
                getDialogManager().showOkCancelDialog(getString(R.string.str_clean_cache_confirm), true, new DialogManager.OkCancelListener() {
                    @Override
                    public void onOk() {
                        LogInjectManager.info("Inject_SettingActivity$15$1", new Object[]{"onOk"});
                        CacheManagerImpl.getInstance().cleanCache();
                        ToastUtil.showRes(R.string.str_clean_cache_success);
                    }

                    @Override
                    public void onCancel() {
                        LogInjectManager.info("Inject_SettingActivity$15$1", new Object[]{"onCancel"});
                    }
                });
                // 11306, 缓存清理点击
                ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0001");
                Logger.debug("WellatoReporter", "11306, 0001");

            }
        });

        // 联系我们
        setItemView(addMiddleNewItem(itemContainer4), getString(R.string.str_contact_us), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$16", new Object[]{"onClick", v});
                ((RnCoreDelegate) DartsApi.getDartsNullable(RnCoreDelegate.class)).startAboutActivity(SettingActivity.this, null);
            }
        });
        // 评价
        setItemView(addMiddleNewItem(itemContainer4), getString(R.string.str_help_us_rate_me), true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$17", new Object[]{"onClick", v});
                // Opens the rating page through RateMeHelper, with this activity as the host.
                RateMeHelper.INSTANCE.jumpToRateMe(SettingActivity.this);
            }
        });
        // view5
        // 退出登录
        View logoutView = addMiddleNewItem(logoutContainer);
        String logoutStr = getString(R.string.str_logout);

        // Gives the row a fixed content description that does not depend on the translated title.
        logoutView.setContentDescription("btn_setting_logout");
        setItemView(logoutView, logoutStr, true, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SettingActivity$18", new Object[]{"onClick", v});
                // When this check is false the row opens the login screen instead of logging out.
                // When it is true, the order is: teenager mode shows a limit dialog; otherwise a
                // queued or matching game asks for confirmation; otherwise the regular logout
                // dialog opens. The statistic is sent on all three of these paths.
                if (AuthManager.getInstance().isDisconnectButHaveLogined()) {
                    // 青少年模式下 不允许退出登录
                    if (teenagerModeOpen) {
                        ServiceLocator.get(TeenagerModeManager.class).showTeenagerModeLimitDialog(getContext());
                    } else {
                        GameState gameState = GameQueueManager.getInstance().getState();
                        Logger.debug(TAG, "onClick logout state=" + gameState);

                        //排队状态下退出登录需要二次确认
                        if (gameState == GameState.Queue || gameState == GameState.Matching) {
                            getDialogManager().showOkCancelDialog("你正在排队，如果退出登录将会取消排队", false, new DialogManager.OkCancelListener() {
                                @Override
                                public void onOk() {
                                    LogInjectManager.info("Inject_SettingActivity$18$1", new Object[]{"onOk"});
                                    logoutAndLogin();
                                }

                                @Override
                                public void onCancel() {
                                    LogInjectManager.info("Inject_SettingActivity$18$1", new Object[]{"onCancel"});
                                }
                            });
                        } else {
                            showLogoutDialog();
                        }
                    }
                    // 11306,退出登录点击
                    ServiceLocator.get(StatisticApi.class).sendEventStatistic("11306", "0006");
                    Logger.debug("WellatoReporter", "11306, 0006");
                } else {
                    NavigationUtils.toLogin(SettingActivity.this);
                }
            }
        });
        // Run last so the logout group's visibility matches the auth state once all rows exist.
        setLoginStatus();
    }

    /**
     * Clears the login first, then finishes this screen and opens login. finish only schedules
     * destruction, so the login call after it still runs.
     */
    private void logoutAndLogin() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"logoutAndLogin"});
        // 清除登录状态
        AuthManager.getInstance().logout();
        finish();
        ServiceLocator.get(LoginDialogService.class).gotoLoginActivity();
    }

    /**
     * A null listener leaves any existing listener in place, and a null title leaves the layout's
     * own text. The item layout must contain tv_title, iv_arrow and line; otherwise the lookups
     * return null and the calls on them throw. Every caller here passes arrow shown and divider
     * hidden.
     */
    private void setItemView(View view, String titleParam, boolean isArrowVisible, boolean isDividerVisible, View.OnClickListener clickListener) {
        LogInjectManager.info("Inject_SettingActivity",
                new Object[]{"setItemView", view, titleParam, isArrowVisible, isDividerVisible, clickListener});
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }

        if (titleParam != null) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(titleParam);
        }
        if (isArrowVisible) {
            view.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }

        View line = view.findViewById(R.id.line);
        if (isDividerVisible) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
    }

    //设置右侧文字
    private void setItemViewSubTitle(View view, String subTitle, boolean isSubTitleVisible) {
        LogInjectManager.info("Inject_SettingActivity",
                new Object[]{"setItemViewSubTitle", view, subTitle, isSubTitleVisible});
        if (view != null) {
            TextView itemViewSubTitleView = view.findViewById(R.id.tv_value);
            if (itemViewSubTitleView != null) {
                itemViewSubTitleView.setText(subTitle);
                if (isSubTitleVisible) {
                    itemViewSubTitleView.setVisibility(View.VISIBLE);
                } else {
                    itemViewSubTitleView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Called from initView and from both login and logout events, so the logout group appears or
     * disappears without rebuilding the screen.
     */
    private void setLoginStatus() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"setLoginStatus"});
        if (AuthManager.getInstance().isLogined()) {
            // already login
            if (logoutContainer != null) {
                logoutContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (logoutContainer != null) {
                logoutContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a three-item list dialog: a header divider with no click action, then an online row
     * and an invisible row. Each row sets the status through BlockService and shows a toast. The
     * settings row's own label is not touched here; it changes only through
     * onImOnlineStateChangeEventArgs.
     */
    private void showChangeImOnlineStatusDialog() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"showChangeImOnlineStatusDialog"});
        List<DialogItem> dialogItems = new ArrayList<>();
        // Used only as the parent for inflation with attachToRoot false, so the inflated views
        // take layout params from it but are not added to it.
        ViewGroup rootView = findViewById(2131296524);

        DialogItem topDialogItem = new DialogItem(2, null);
        View topView = getLayoutInflater().inflate(R.layout.layout_change_im_online_status_top_divider, rootView, false);
        topDialogItem.customView = topView;

        DialogItem onlineDialogItem = new DialogItem(2, new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_SettingActivity$20", new Object[]{"onClick"});
                ServiceLocator.get(BlockService.class).changeCurrentUserOnlineStatus(DreamerImOnlineStatus.IM_ONLINE);
                ToastUtil.show("设置成功");
            }
        });
        View onlineView = getLayoutInflater().inflate(R.layout.layout_change_im_online_status_item, rootView, false);
        onlineDialogItem.customView = onlineView;
        TextView onlineText = onlineView.findViewById(R.id.tv_im_online_item_content);
        onlineText.setText("在线");
        ImageView onlineImage = onlineView.findViewById(R.id.iv_im_online_item_tag);
        onlineImage.setImageResource(R.drawable.icon_im_online_state);
        // A single radius converted from 10dp to pixels is shared by both rows. Online rounds the
        // third and fourth corner arguments and invisible rounds the first and second, so the two
        // rows curve on opposite edges.
        float roundSize = DensityUtil.dip2px(getContext(), 10.0F);
        DrawableCreator.Builder onlineBuilder = new DrawableCreator.Builder();
        onlineBuilder.setSolidColor(ColorUtils.getColor(R.color.color_white));
        onlineBuilder.setCornerRadius(0, 0, roundSize, roundSize);
        ((BLConstraintLayout) onlineView).setBackground(onlineBuilder.build());

        DialogItem offlineDialogItem = new DialogItem(2, new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_SettingActivity$21", new Object[]{"onClick"});
                ServiceLocator.get(BlockService.class).changeCurrentUserOnlineStatus(DreamerImOnlineStatus.IM_OFFLINE);
                ToastUtil.show("设置成功");
            }
        });
        View offlineView = getLayoutInflater().inflate(R.layout.layout_change_im_online_status_item, rootView, false);
        offlineDialogItem.customView = offlineView;
        TextView offlineText = offlineView.findViewById(R.id.tv_im_online_item_content);
        offlineText.setText("隐身");
        ImageView offlineImage = offlineView.findViewById(R.id.iv_im_online_item_tag);
        offlineImage.setImageResource(R.drawable.icon_im_offline_state);
        DrawableCreator.Builder offlineBuilder = new DrawableCreator.Builder();
        offlineBuilder.setSolidColor(ColorUtils.getColor(R.color.color_white));
        offlineBuilder.setCornerRadius(roundSize, roundSize, 0, 0);
        ((BLConstraintLayout) offlineView).setBackground(offlineBuilder.build());

        // The list order here is the order in the dialog: header, online, then invisible.
        dialogItems.add(topDialogItem);
        dialogItems.add(onlineDialogItem);
        dialogItems.add(offlineDialogItem);
        // Relies on the dialog manager being a CommonDialog to reach showListDialog; any other
        // type throws ClassCastException.
        CommonDialog dialog = (CommonDialog) getDialogManager();
        dialog.showListDialog(null, dialogItems, null, getString(R.string.str_cancel), null);
    }

    /**
     * Shows a confirm dialog with one logout item, tagged "btn_setting_dialog_logout", that runs
     * logoutAndLogin. The cancel button only closes the dialog.
     */
    private void showLogoutDialog() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"showLogoutDialog"});
        List<DialogItem> dialogItems = new ArrayList<>();
        DialogItem dialogItem = new DialogItem(getString(R.string.str_logout), "btn_setting_dialog_logout", 0, new DialogItem.DialogClickListener() {
            @Override
            public void onClick() {
                LogInjectManager.info("Inject_SettingActivity$25", new Object[]{"onClick"});
                logoutAndLogin();
            }
        });
        dialogItems.add(dialogItem);
        CommonDialog dialog = (CommonDialog) getDialogManager();
        dialog.showConfirmDialog(dialogItems, getString(R.string.str_cancel));
    }

    /**
     * The switch shows on only when the requested value is true and system notifications are
     * enabled. Example: needUpdate true with notifications blocked leaves the switch unchecked,
     * and no toast is shown.
     */
    private void updatePersonalRecommendSwitch(boolean needUpdate) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"updatePersonalRecommendSwitch", needUpdate});
        // 开关打开且系统通知可用时才视为开启
        boolean isPersonalRecommendOn = needUpdate && NotificationManagerCompat.from(this).areNotificationsEnabled();
        // The toast appears at most once per true value of showRecommendToast, because the flag is
        // cleared right after.
        if (isPersonalRecommendOn && showRecommendToast) {
            ToastUtil.showResShort(R.string.str_open_personal_recommend);
            showRecommendToast = false;
        }
        if (personalRecommendSwitch != null) {
            personalRecommendSwitch.setChecked(isPersonalRecommendOn);
        }
    }

    /**
     * Refreshes only the logout group's visibility; the other rows stay as built.
     */
    void onLoginSucceed(LoginSucceedEvent arg) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onLoginSucceed", arg});
        Logger.info(TAG, "onLoginSuccess");
        setLoginStatus();
    }

    void onLogout(LogoutEvent arg) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onLogout", arg});
        Logger.info(TAG, "onLogout");
        setLoginStatus();
    }

    /**
     * Closes this screen whenever an AccountSafeHelper event arrives on the bus.
     */
    @BusEvent(scheduler = 2)
    public void onCloseEvent(AccountSafeHelper event) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onCloseEvent", event});
        Logger.debug(TAG, "onCloseEvent");
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onCreate", savedInstanceState});
        // setContentView must come before initView, which looks up the containers with
        // findViewById. The recommend setup runs after the rows exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initPersonalRecommendSwitchState();
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onEventBind"});
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new SettingActivityEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onEventUnBind"});
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @BusEvent(scheduler = 2)
    public void onImOnlineStateChangeEventArgs(ImOnlineStateChangeEvent event) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onImOnlineStateChangeEventArgs", event});
        if (imOnlineStatusText != null && imOnlineStatusIcon != null) {
            if (event.getStatus() == DreamerImOnlineStatus.IM_ONLINE) {
                imOnlineStatusIcon.setImageResource(R.drawable.icon_im_online_state);
                imOnlineStatusText.setText("在线");
            } else {
                imOnlineStatusIcon.setImageResource(R.drawable.icon_im_offline_state);
                imOnlineStatusText.setText("隐身");
            }
        }
    }

    @Override
    protected void onResume() {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onResume"});
        super.onResume();
        updatePersonalRecommendSwitch(getSettingViewModel().getPersonalRecommendSwitch().getValue());
    }

    @BusEvent(scheduler = 2)
    public void onTeenagerModeStateChangeEvent(TeenagerModeEvent event) {
        LogInjectManager.info("Inject_SettingActivity", new Object[]{"onTeenagerModeStateChangeEvent", event});
        initTeenagersMode();
    }
}
