/*
 * Shows a user's profile page for the uid given in the launching Intent, with a UserInfoFragment
 * in rl_container. When viewers open their own profile, it also shows a publish entry fragment
 * routed from the Community plugin. onCreate reads the extras first, because the publish entry,
 * the user fragment and the cache check all branch on uid. The publish container and its bubble
 * are shifted left as the ViewPager scrolls, so they stay pinned to the first page. Bus handlers,
 * bound through UserInfoEventProxy, show or hide that bubble with a bouncing animation and show a
 * decoration button that posts a click event back on the EventBus.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import app.user.decoration.UseUserDecorationClickEvent;
import app.user.decoration.UseUserDecorationShowEvent;

import com.yy.mobile.bizmodel.login.LoginManager;

import metab.MeTabCoreKey;

import shine.ToastUtil;

import announce.AnnounceBroMgrKey;

import service.ServiceLocator;

import statistic.StatisticApi;

import moment.MomentListChangeEvent;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mivavik.fast.transition.__6;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.core.home.HomePluginSwitchHelper;
import com.yy.mobile.EventBus;
import com.yy.mobile.dreamer.baseapi.common.EnvironmentHelper;
import com.yy.mobile.dreamer.baseapi.common.MaskType;
import com.yy.mobile.plugin.PluginLauncher;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.plugin.manager.DreamerPlugin;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.BaseCompatActivity;
import com.yy.peiwan.util.DensityUtil;
import com.yy.peiwan.util.StatusBarUtil;
import com.garvato.core.CoreManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/home/me/userinfo")
public class UserInfoActivity extends BaseCompatActivity {

    private String tag = "UserInfoActivity";
    /**
     * Created on the first onEventBind and reused afterwards, so binding again after an unbind
     * uses the same proxy instance.
     */
    private EventBinder eventBinder;

    /**
     * Set from "extra_uid" and -1 when that extra is missing, or left at 0 when there is no
     * Intent; both values fail the uid > 0 checks in the cache helpers.
     */
    private long uid;
    private int fromType;
    /**
     * Tab requested by the caller; when it is null, initUserFragment falls back to
     * "user_info_tab_moments".
     */
    private String defShowTab;
    private View publishBubbleView;
    private View useUserDecorationView;
    /**
     * Latest bubble animation, kept so it can be cancelled when the bubble is hidden, restarted or
     * the activity is destroyed.
     */
    private ValueAnimator bubbleAnimator;

    @Override
    protected List<String> getDependencyPlugins() {
        // Declares the Tabs plugin as the only dependency of this activity.
        return new ArrayList<String>() {{
            add(DreamerPlugin.Tabs.getId());
        }};
    }

    /**
     * Calls ToastUtil init and checkCache only when the viewer opens their own profile with a
     * positive uid. It does nothing if DartsApi has no ToastUtil.
     */
    private void checkSelviVikCache() {
        if (uid > 0 && uid == LoginManager.getUid()) {
            ToastUtil toastUtil = DartsApi.getDartsNullable(ToastUtil.class);
            if (toastUtil != null) {
                toastUtil.init(this);
                toastUtil.checkCache(this);
            }
        }
    }

    /**
     * Uses the same condition as checkSelviVikCache, so release is called only when init was
     * called.
     */
    private void unCheckSelviVikCache() {
        if (uid > 0 && uid == LoginManager.getUid()) {
            ToastUtil toastUtil = DartsApi.getDartsNullable(ToastUtil.class);
            if (toastUtil != null) {
                toastUtil.release();
            }
        }
    }

    /**
     * Always makes the status bar transparent with dark font and returns true, whatever downNum
     * is.
     */
    protected boolean handleStatusBar(int downNum) {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkFont(this);
        return true;
    }

    @Override
    public void finishAfterTransition() {
        finish();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // On an OK result with data, the enter transition is postponed and the reported photo
        // index is handed to the UserInfoFragment. If no such fragment is found, the transition
        // starts at once, so it is not left postponed.
        if (resultCode == Activity.RESULT_OK && data != null ) {
            // The index defaults to 0 when the returned Intent lacks that extra.
            int lastPosition = data.getIntExtra(__6.__0(),0);
            Logger.infoFormat(tag,"fastTransition lastPosition = %d",lastPosition);
            postponeEnterTransition();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rl_container);
            if (fragment instanceof UserInfoFragment) {
                ((UserInfoFragment) fragment).updateLastPhotoPosition(lastPosition);
            } else {
                startPostponedEnterTransition();
            }
        }
        // Runs for every reenter, whatever the result code.
        AnnounceBroMgrKey.instance.onActivityReenter(this,resultCode,data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_user_info);
        // Looked up once here for use by the bus handlers and the pager listener, which all
        // null-check them.
        publishBubbleView = findViewById(R.id.publish_moments_bubble);
        useUserDecorationView = findViewById(R.id.use_user_decoration);
        // Must run before the three calls below, since each of them reads uid, and
        // initUserFragment also reads fromType and defShowTab.
        initIntentExtra();
        initPublishFragment();
        initUserFragment();
        checkSelviVikCache();
        // Only logged; the result does not change what the activity does.
        boolean hasActTrans = getWindow().hasFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        Logger.infoFormat(tag,"hasActTrans = %s",hasActTrans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same uid condition as onCreate. Stopping the bubble animation also removes its
        // update listener.
        unCheckSelviVikCache();
        cancelPublishBubbleAnim();
    }

    private void initIntentExtra(){
        Intent intent = getIntent();
        // Without an Intent, uid, fromType and defShowTab keep 0, 0 and null.
        if( intent != null ){
            uid = intent.getLongExtra("extra_uid", -1);
            fromType = intent.getIntExtra("EXTRA_UFROM", 0);
            defShowTab = intent.getStringExtra("extra_user_info_show_tab");
            Logger.info(tag, "initIntentExtra uid: " + uid +
                    ", fromType: " + fromType +
                    ", defShowTab: " + defShowTab);
        }
    }
    private void initPublishFragment() {
        // The publish entry is built only on the viewer's own profile, not in the ZY environment,
        // and only when both momentTabSwitch and showPublishEntry are true.
        if (LoginManager.getUid() != uid) {
            Logger.debug(tag, "initPublishFragment LoginUtil.getUid() != uid");
            return;
        }
        if (MaskType.ZY == EnvironmentHelper.getEnvironment()) {
            return;
        }
        if (HomePluginSwitchHelper.INSTANCE.momentTabSwitch() &&
                ServiceLocator.get(MeTabCoreKey.class).showPublishEntry()) {
            Logger.debug(tag, "initPublishFragment need show mPublishView");
            View publishContainer = findViewById(R.id.publish_moments_container);
            if (publishContainer != null) {
                // Posted so the view_pager lookup happens later on the main thread, after the
                // fragment commits queued in onCreate have had a chance to run. If the pager is
                // still absent, no listener is added.
                publishContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        relatePublishBtnToViewPager(publishContainer);
                    }
                });
            }
            // The routed object goes into the publish container only if it is a Fragment. It is
            // given the publish title and a 40 dp bottom margin converted to pixels.
            PluginLauncher.invokeInPlugin(DreamerPlugin.Community, () -> {
                Logger.info(tag, "initPublishFragment invokeInPlugin Community");
                Object obj = ARouter.getInstance().build("/cmt/publish")
                        .withString("publish_title", getString(R.string.publish_moments))
                        .withInt("bottom_margin_px", DensityUtil.dpToPx(this,40))
                        .navigation();
                if (obj instanceof Fragment) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.publish_moments_container, (Fragment) obj).commitAllowingStateLoss();
                } else {
                    Logger.debug(tag, "publishEntrance not instanceof Fragment");
                }
                // The lambda produces no value.
                return null;
            });
        } else {
            // Reached only on the own profile outside ZY, so logging both flags shows which one
            // kept the entry hidden.
            Logger.debugFormat(tag, "momentTabSwitch:%b, showPublishEntry:%b",
                    HomePluginSwitchHelper.INSTANCE.momentTabSwitch(),
                    ServiceLocator.get(MeTabCoreKey.class).showPublishEntry());
        }
    }

    private void initUserFragment() {
        // With no tab in the Intent, the moments tab opens first.
        String showTab = (defShowTab == null) ? "user_info_tab_moments" : defShowTab;
        Logger.info(tag, "#ucard# defShowTab:" + showTab);
        UserInfoFragment userInfoFragment = UserInfoFragment.newInstance(uid, fromType,
                (defShowTab == null) ? "user_info_tab_moments" : defShowTab);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rl_container, userInfoFragment);
        transaction.commitAllowingStateLoss();

        // is_ownr_user is 1 when viewers open their own profile and 0 otherwise, and trgt_uid is
        // sent as a string. The event is skipped when StatisticApi is unavailable.
        HashMap<String, Object> map = new HashMap<String, Object>(){{
            put("trgt_uid", "" + uid);
            put("is_ownr_user", uid == LoginManager.getUid() ? 1 : 0);
        }};
        StatisticApi api = CoreManager.getCore(StatisticApi.class);
        if (api != null) {
            api.sendEventStatistic("10410", "0002", map);
        }
    }

    private void relatePublishBtnToViewPager(View publishView) {
        // Does nothing if the pager or the publish view is missing, so the publish views then stay
        // fixed.
        ViewPager viewPager = findViewById(R.id.view_pager);
        if (viewPager != null && publishView != null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Move the publish views along with the first page while swiping
                    int translationX = (position * viewPager.getWidth()) + positionOffsetPixels;
                    Logger.debugFormat(tag, "publishView.setTranslationX(-%d)", translationX);
                    // Example: on a 1080 px wide pager, position 0 with a 300 px offset gives 300,
                    // so the views move 300 px left. Position 1 with no offset gives 1080, which
                    // moves them a full page off screen.
                    publishView.setTranslationX(-translationX);
                    if (publishBubbleView != null) {
                        publishBubbleView.setTranslationX(-translationX);
                        // Sent on every scroll callback that reports page 0 with no offset while
                        // the bubble is visible.
                        if (translationX == 0 && publishBubbleView.getVisibility() == View.VISIBLE) {
                            StatisticApi statisticApi = CoreManager.getCore(StatisticApi.class);
                            if (statisticApi != null) {
                                statisticApi.sendEventStatistic("60137606", "n2212");
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The proxy is created once and bound to this activity after super; onEventUnBind unbinds
        // that same instance.
        if (eventBinder == null) {
            eventBinder = new UserInfoEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @BusEvent(scheduler = 2)
    public void onMomentListChangeEvent(MomentListChangeEvent event) {
        // Ignored on other users' profiles. A hidden event hides the bubble and stops its
        // animation. Otherwise the bubble is shown, through a post on the publish container, only
        // if it is not already visible.
        if (LoginManager.getUid() != uid) {
            return;
        }
        View publishContainer = findViewById(R.id.publish_moments_container);
        if (event.isHidden()) {
            if (publishBubbleView != null) {
                publishBubbleView.setVisibility(View.GONE);
            }
            cancelPublishBubbleAnim();
            return;
        }
        if (publishContainer == null) {
            return;
        }
        boolean isShowing = publishBubbleView != null ?
                (publishBubbleView.getVisibility() == View.VISIBLE) : false;
        if (publishBubbleView != null && !isShowing) {
            publishContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only with margin layout params is the bubble given a 92 dp bottom margin
                        // and made visible. Any running animation is cancelled before a new one
                        // starts, so only one animator moves it.
                        if (publishBubbleView.getLayoutParams() != null &&
                                publishBubbleView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            int[] pos = new int[2];
                            publishContainer.getLocationOnScreen(pos);
                            ((ViewGroup.MarginLayoutParams)publishBubbleView.getLayoutParams()).bottomMargin =
                                    DensityUtil.dpToPx(92);
                            publishBubbleView.setVisibility(View.VISIBLE);
                            cancelPublishBubbleAnim();
                            startPublishBubbleAnim();
                        }
                    }
                });
        }
    }

    private void startPublishBubbleAnim() {
        if (publishBubbleView == null) {
            return;
        }
        // Example: the value goes 0, then 10 dp, then back to 0 over 2000 ms, applied as negative
        // translationY. The bubble rises up to 10 dp and drops back, and this repeats until it is
        // cancelled.
        ValueAnimator anim = ValueAnimator.ofFloat(0, DensityUtil.dpToPx(10), 0);
        anim.setDuration(2000);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (publishBubbleView != null) {
                    publishBubbleView.setTranslationY(-(float) animation.getAnimatedValue());
                }
            }
        });
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        bubbleAnimator = anim;
    }

    private void cancelPublishBubbleAnim() {
        if (bubbleAnimator != null) {
            // Removing the update listeners as well as cancelling means this animator no longer
            // moves the bubble view.
            bubbleAnimator.removeAllUpdateListeners();
            bubbleAnimator.cancel();
        }
    }

    @BusEvent(scheduler = 2)
    public void onUseUserDecorationShowEvent(final UseUserDecorationShowEvent event) {
        // Shows or hides the decoration button according to event.getShow(), with the event's text
        // on it when shown.
        if (useUserDecorationView == null) {
            return;
        }
        useUserDecorationView.setVisibility(event.getShow() ? View.VISIBLE : View.GONE);
        if (event.getShow()) {
            TextView useUserDecorationBtn = useUserDecorationView.findViewById(R.id.use_user_decoration_btn);
            useUserDecorationBtn.setText(event.getText());
            // Each show event replaces the click listener, so a click posts the decoration id from
            // the latest show event and then hides the button.
            useUserDecorationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delivered to EnterShowTabFragment through EnterShowTabEventProxy once that
                    // fragment is bound.
                    EventBus.getDefault().post(new UseUserDecorationClickEvent(event.getDecorationId()));
                    if (useUserDecorationView != null) {
                        useUserDecorationView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
