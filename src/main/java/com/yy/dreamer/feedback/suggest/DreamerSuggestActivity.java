/*
 * Hosts a feedback screen that reads its launch extras, puts a classify list fragment into one
 * container and, when a category is chosen, shows a detailed fragment in a second container. Both
 * fragments reach the activity only through suggestClassifyCallback, which registers back-key
 * handlers, shows or hides the detail, exposes appId and the force-finish flag, and closes the
 * screen after a send. The back key and the title click both depend on forceJumpPage: when it is
 * non-empty, registered back handlers are skipped and the title click always finishes.
 */
package com.yy.dreamer.feedback.suggest;

import events.ToastUtil;

import service.ServiceLocator;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;

import com.yy.common.ui.widget.ActionBar;
import com.yy.logannotation.LogValueClazz;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.ActivityUtil2;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.BaseActivity;
import com.yy.peiwan.util.StatusBarUtil;
import com.garvato.core.setting.SuggestClassify;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@LogValueClazz("反馈")
public class DreamerSuggestActivity extends BaseActivity {

    public static final String LAYOUT_SUGGEST_CLASSIFY_FRAGMENT = "layout_suggest_classify_fragment";
    public static final String LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT = "LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT";
    /**
     * Static, so it is shared by every instance of this activity; initIntent overwrites it on each
     * launch and the callback's getAppId reads it from there.
     */
    public static String appId;
    protected String forceJumpPage = "";
    protected String contentPrefix = "";
    private ActionBar actionBar;
    /**
     * Raw list of KeyEventCallback entries, in registration order; duplicates are kept because
     * innerSetIKeyEvent does not check for them.
     */
    private List keyEvents = new ArrayList();
    public static final String EXTRA_APP_ID = "extra_app_id";
    public static final String EXTRA_FORCE_JUMP_PAGE = "extra_force_jump_page";
    public static final String EXTRA_CONTENT_PREFIX = "extra_content_prefix";
    public static final String EXTRA_CLIP_PATH = "extra_clip_path";
    private String clipPath;

    public interface KeyEventCallback {
        boolean onBack();
    }

    /**
     * The single bridge handed to both fragments; each method delegates to an activity method, so
     * fragments never touch the fragment manager directly.
     */
    private SuggestDialogCallback suggestClassifyCallback = new SuggestDialogCallback() {
        @Override
        public void setIKeyEvent(KeyEventCallback keyEvent) {
            innerSetIKeyEvent(keyEvent);
        }

        @Override
        public void removeIKeyEvent(KeyEventCallback keyEvent) {
            innerRemoveIKeyEvent(keyEvent);
        }

        @Override
        public void showSuggestClassifyDetailed(SuggestClassify data, boolean immediately) {
            showSuggestClassifyDetailedFragment(data);
        }

        @Override
        public void hideSuggestClassifyDetailed() {
            innerHideSuggestClassifyDetailed();
        }

        @Override
        public boolean needForceFinish() {
            return innerNeedForceFinish();
        }

        @Override
        public String getAppId() {
            return appId;
        }

        @Override
        public void onSendFeedbackSuccess() {
            // Waits 1000 ms on the activity handler before finish, so the screen stays up for a
            // second after a successful send.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    };
    private SuggestClassifyDetailedFragment linkFragment;

    private void fixAndroid8Orientation() {
        // isTranslucentOrFloating always returns true, so this branch runs on every API 26 device.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            try {
                // Reads the private ActivityInfo held by Activity through reflection and sets its
                // orientation to unspecified; a missing field or refused access is rethrown
                // unchecked and stops onCreate.
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ((ActivityInfo) field.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private boolean isTranslucentOrFloating() {
        return true;
    }

    protected boolean handleStatusBar(int statusColor) {
        // The statusColor argument plays no part; the bar is always made transparent with light
        // mode, and true reports it as handled.
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setLightStatusBarMode(this);
        return true;
    }

    private void initIntent() {
        if (getIntent() != null) {
            // Every extra defaults to an empty string, so later code tests emptiness rather than
            // null.
            clipPath = getIntent().getExtras().getString(EXTRA_CLIP_PATH, "");
            appId = getIntent().getExtras().getString(EXTRA_APP_ID, "");
            forceJumpPage = getIntent().getExtras().getString(EXTRA_FORCE_JUMP_PAGE, "");
            contentPrefix = getIntent().getExtras().getString(EXTRA_CONTENT_PREFIX, "");
        }
        if (!StringUtils2.isEmpty(clipPath)) {
            // When a clip path was passed, a ToastUtil event carrying it goes on the EventBus 200
            // ms later instead of at once.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ToastUtil(clipPath));
                }
            }, 200);
        }
    }

    private void initViewSuggestClassifyFragment() {
        // The list fragment receives the force-finish flag when it is created, so forceJumpPage
        // must already be read by initIntent before this runs.
        SuggestClassifyFragment mSuggestClassifyFragment = SuggestClassifyFragment.newInstance(forceJumpPage, innerNeedForceFinish());
        mSuggestClassifyFragment.setSuggestDiffApi(suggestClassifyCallback);
        // replace with a fixed tag leaves at most one list fragment in its container, even if this
        // method runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_suggest_classify_fragment, mSuggestClassifyFragment, LAYOUT_SUGGEST_CLASSIFY_FRAGMENT).commitAllowingStateLoss();
    }

    private void clearKeyEvents() {
        this.keyEvents.clear();
    }

    private SuggestClassifyDetailedFragment showSuggestClassifyDetailedFragment(SuggestClassify suggestClassify) {
        FragmentTransaction fr = getSupportFragmentManager().beginTransaction();
        // Looks the detail fragment up by tag so a fragment already shown once is reused rather
        // than recreated.
        SuggestClassifyDetailedFragment suggestClassifyDetailedFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        SuggestClassifyProvider suggestService = ServiceLocator.get(SuggestClassifyProvider.class);
        // The chosen category is also stored on the shared SuggestClassifyProvider before the
        // fragment gets it directly.
        suggestService.setCurrentSuggestClassify(suggestClassify);
        if (suggestClassifyDetailedFragment == null) {
            suggestClassifyDetailedFragment = SuggestClassifyDetailedFragment.newInstance(contentPrefix, clipPath);
        }
        suggestClassifyDetailedFragment.setSuggestDiffApi(suggestClassifyCallback);
        suggestClassifyDetailedFragment.setSuggestClassifyDetailedData(suggestClassify);
        // A fragment that was only hidden is shown again; a new one is added to the detail
        // container under the tag used by every lookup here.
        if (suggestClassifyDetailedFragment.isAdded()) {
            fr.show(suggestClassifyDetailedFragment).commitAllowingStateLoss();
        } else {
            fr.add(R.id.layout_suggest_classifydetailed_fragment, suggestClassifyDetailedFragment, LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT).commitAllowingStateLoss();
        }
        return suggestClassifyDetailedFragment;
    }

    public void innerHideSuggestClassifyDetailed() {
        SuggestClassifyDetailedFragment suggestClassifyDetailedFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if (suggestClassifyDetailedFragment != null) {
            // Skips the transaction when no detail fragment exists or it is already hidden.
            if (!suggestClassifyDetailedFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().hide(suggestClassifyDetailedFragment).commitAllowingStateLoss();
            }
        }
    }

    public boolean innerNeedForceFinish() {
        return !TextUtils.isEmpty(forceJumpPage);
    }

    public void innerRemoveIKeyEvent(KeyEventCallback IKeyInterface) {
        // Removes a single occurrence, so a callback registered twice still gets one onBack call
        // after one removal.
        if (keyEvents.contains(IKeyInterface)) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("DreamerSuggestActivity", "removeIKeyEvent IKeyInterface = " + IKeyInterface.toString());
            }
            keyEvents.remove(IKeyInterface);
        }
    }

    public void innerSetIKeyEvent(KeyEventCallback IKeyInterface) {
        // Null callbacks are dropped, so the loop in onKeyDown never meets a null entry.
        if (null != IKeyInterface) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("DreamerSuggestActivity", "setIKeyEvent IKeyInterface = " + IKeyInterface.toString());
            }
            keyEvents.add(IKeyInterface);
        }
    }

    public boolean isShowingSuggestClassifyDetailed() {
        SuggestClassifyDetailedFragment suggestClassifyDetailedFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if (suggestClassifyDetailedFragment != null) {
            return !suggestClassifyDetailedFragment.isHidden();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("DreamerSuggestActivity", "onActivityResult");
        // linkFragment is set only here, so the manual onDestroy call in onDestroy happens only
        // after a result has been forwarded.
        linkFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT);
        if (null != linkFragment) {
            linkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the cleared orientation is already in place when the base
        // activity is created.
        fixAndroid8Orientation();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dreamer_suggest_activity);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(2131099858));
        Logger.info("DreamerSuggestActivity", "appId = " + appId + ",forceJumpPage = " + forceJumpPage + ",contentPrefix = " + contentPrefix);
        actionBar = findViewById(androidx.constraintlayout.widget.R.id.action_bar);
        actionBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyboard hiding is attempted only while the activity is valid, and any error
                // from it is logged rather than thrown, so the navigation below always runs.
                if (checkActivityValid()) {
                    try {
                        ActivityUtil2.hideKeyboard(DreamerSuggestActivity.this);
                    } catch (Throwable e) {
                        Logger.error("DreamerSuggestActivity", e);
                    }
                }
                // With forceJumpPage empty and the detail visible, the click hides the detail and
                // returns to the list; with forceJumpPage set, or no visible detail, it finishes.
                if (!innerNeedForceFinish() && isShowingSuggestClassifyDetailed()) {
                    innerHideSuggestClassifyDetailed();
                } else {
                    finish();
                }
            }
        });
        // initIntent runs after the content view and title listener are set up, and before the
        // list fragment is created.
        initIntent();
        initViewSuggestClassifyFragment();
    }

    @Override
    protected void onDestroy() {
        // Drops all registered back handlers so none are called once the activity is gone.
        clearKeyEvents();
        if (linkFragment != null) {
            linkFragment.onDestroy();
            linkFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is routed, not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!innerNeedForceFinish()) {
                // Handlers are asked in registration order; the first that returns true stops the
                // loop, and super.onKeyDown is skipped, so the default back handling does not
                // start.
                for (KeyEventCallback item : (List<KeyEventCallback>) this.keyEvents) {
                    if (item.onBack()) {
                        return false;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
