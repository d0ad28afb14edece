/*
 * Builds a half-screen feedback or report popup and ties its parts to the popup's lifecycle.
 * onCreate makes a SuggestClassifyFakeView as the content manager, and onCreateView puts that
 * manager's view first in the suggest container. showSuggestClassifyDetailed later adds a
 * SuggestClassifyDetailedFragment2 whose lifecycle this class drives by hand, passing each later
 * callback on to it once it exists. A SuggestClassifyDetailedFragment, looked up by tag in the
 * activity's fragment manager, is hidden from here and receives activity results. Back presses go
 * to registered key callbacks, and a non-empty forceJumpPage turns that off so back and the title
 * button close the whole popup.
 */
package com.yy.dreamer.feedback.suggest;

import events.ClassifyDetailedEvent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.util.ActivityUtil2;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.BaseHalfPopupComponent;
import com.yy.peiwan.baseui.BaseMainFragment;
import com.garvato.core.setting.SuggestClassify;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Deprecated
public class SuggestHalfDialog extends BaseHalfPopupComponent {
    /**
     * Set only in onActivityResult from the tagged lookup, so onDestroy destroys it only if a
     * result arrived while that fragment existed.
     */
    private BaseLinkFragment detailFragment;
    private FragmentActivity activity;

    private FrameLayout suggestContainer;

    /**
     * Within this class it is only written to the log in onCreate.
     */
    public String appId;
    /**
     * Picks the report title over the feedback title in onViewCreated; it starts false and is
     * assigned from a primitive, so it is not null here.
     */
    protected Boolean isReport = false;
    /**
     * A value that is neither null nor empty makes needForceFinish true; it is also handed to the
     * content manager.
     */
    protected String forceJumpPage = "";
    /**
     * Logged and handed to each detail presenter; nothing in this class assigns it after
     * initialisation.
     */
    protected String contentPrefix = "";
    private int contentType;
    /**
     * Created in onCreate, so onCreateView and onFeedbackClassify rely on onCreate having run
     * first.
     */
    private SuggestClassifyFakeView contentManager;
    private int titleType;
    private EventBinder eventBinder;
    /**
     * Back-key callbacks in registration order; adds are not checked for duplicates, so one
     * callback can appear more than once.
     */
    private List iKeyInterfaces = new ArrayList();

    private File cacheFile = null;

    /**
     * Only stores arguments; views and the content manager are built later in onCreate and
     * onCreateView.
     */
    public SuggestHalfDialog(FragmentActivity context, String appId, String forceJumpPage, boolean isReport, int contentType, int titleType) {
        this.activity = context;
        this.appId = appId;
        this.forceJumpPage = forceJumpPage;
        this.contentType = contentType;
        this.isReport = isReport;
        this.titleType = titleType;
    }
            
    /**
     * Called from onDestroy so no stored callback is offered a back key after teardown.
     */
    private void clearIKeyEvents() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"removeIKeyEvent"});
        this.iKeyInterfaces.clear();
    }
            
    public void hideSuggestClassifyDetailed() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"hideSuggestClassifyDetailed"});
        // Any fragment found under this tag must be a SuggestClassifyDetailedFragment or the cast
        // throws ClassCastException. commitAllowingStateLoss lets the hide go through even after
        // the activity has saved its state, at the cost of that change not being restored.
        BaseMainFragment base = (SuggestClassifyDetailedFragment) activity.getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");
        if (base != null && !base.isHidden()) {
            activity.getSupportFragmentManager().beginTransaction().hide(base).commitAllowingStateLoss();
        }
    }

    /**
     * The title button uses this to choose between closing the detail fragment and closing the
     * popup.
     */
    public boolean isShowingSuggestClassifyDetailed() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"isShowingSuggestClassifyDetailed"});
        BaseMainFragment fragment = (SuggestClassifyDetailedFragment) activity.getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");
        return fragment != null && !fragment.isHidden();
    }

    public boolean needForceFinish() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"needForceFinish"});
        // TextUtils.isEmpty counts null as empty, so a null forceJumpPage also yields false.
        return !TextUtils.isEmpty(forceJumpPage);
    }

    public void onFeedbackClassify(FeedbackClassifyEvent event) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onFeedbackClassify", event});
        // contentManager is null until onCreate, so calling this earlier throws
        // NullPointerException.
        contentManager.onFeedbackClassify(event);
    }

    public void onSendFeedback(ClassifyDetailedEvent event) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onSendFeedback", event});
        Logger.info("SuggestHalfDialog", "onSendFeedback");
        // The presenter is told first, so it handles the send even when the activity check below
        // fails and the popup stays open.
        if (this.detailPresenter != null) {
            this.detailPresenter.onSendFeedback();
        }
        boolean valid = checkActivityValid();
        if (!valid) {
            return;
        }
        this.hide();
    }

    public void removeIKeyEvent(DreamerSuggestActivity.KeyEventCallback iKeyInterface) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"removeIKeyEvent", iKeyInterface});
        // List.remove drops only the first matching entry, so a callback added twice still gets
        // back keys after one removal; a null argument does nothing because nulls are never added.
        if (this.iKeyInterfaces.contains(iKeyInterface)) {
            if (Logger.isDebug()) {
                Logger.debug("SuggestHalfDialog", "removeIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            }
            this.iKeyInterfaces.remove(iKeyInterface);
        }
    }

    public void setIKeyEvent(DreamerSuggestActivity.KeyEventCallback iKeyInterface) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"setIKeyEvent", iKeyInterface});
        // Dropping nulls here lets the back-key loop call onBack without a null check.
        if (iKeyInterface != null) {
            if (Logger.isDebug()) {
                Logger.debug("SuggestHalfDialog", "setIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            }
            this.iKeyInterfaces.add(iKeyInterface);
        }
    }

    /**
     * Null until showSuggestClassifyDetailed runs, and every lifecycle forward checks for null, so
     * earlier callbacks reach only the base class; each show call replaces it.
     */
    private SuggestClassifyDetailedFragment2 detailPresenter;

    public void showSuggestClassifyDetailed(SuggestClassify suggestClassify) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"showSuggestClassifyDetailed", suggestClassify});
        // The steps run in order: create, build the view into suggestContainer, append it after
        // the content view, then set data once the view exists. suggestContainer is set in
        // onCreateView, so this must run after that.
        detailPresenter = new SuggestClassifyDetailedFragment2(activity, contentPrefix, this);
        detailPresenter.onCreate(null);
        detailPresenter.onCreateView(getLayoutInflater(), suggestContainer, null);
        suggestContainer.addView(detailPresenter.getView());
        detailPresenter.setSuggestClassifyDetailedData(suggestClassify);
    }

    @Override
    protected boolean clickOutsideDismiss() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"clickOutsideDismiss"});
        // Returns true for the base class's outside-click check.
        return true;
    }

    /**
     * Returns the constructor value unchanged; getTitleType below works the same way.
     */
    @Override
    public int getContentType() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"getContentType"});
        return contentType;
    }

    @Override
    public int getLayoutResId() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"getLayoutResId"});
        return R.layout.layout_suggest_half_dialog;
    }

    @Override
    public int getTitleType() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"getTitleType"});
        return titleType;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onActivityCreated", savedInstanceState});
        super.onActivityCreated(savedInstanceState);
        if (detailPresenter != null) {
            detailPresenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onActivityResult", new Integer(requestCode), new Integer(resultCode), data});
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("SuggestHalfDialog", "onActivityResult");
        // Looked up again on each result and stored so onDestroy can tear it down; this fragment
        // and the presenter get the same result.
        detailFragment = (SuggestClassifyDetailedFragment) activity.getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");

        if (detailFragment != null) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (detailPresenter != null) {
            detailPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onCreate", savedInstanceState});
        super.onCreate(savedInstanceState);
        Logger.info("SuggestHalfDialog", "appId = " + appId + ",forceJumpPage = " + forceJumpPage
                + ",contentPrefix = " + contentPrefix);
        // Must come before onCreateView, which asks this manager for the content view.
        contentManager = new SuggestClassifyFakeView(activity, forceJumpPage, this);
        contentManager.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onCreateDialog", savedInstanceState});
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                LogInjectManager.info("Inject_SuggestHalfDialog$2", new Object[]{"onKey", dialog, new Integer(keyCode), event});
                // The repeat-count test keeps a held back key from being offered again on
                // auto-repeat.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // With a forced jump page the callbacks are skipped and the key falls through
                    // to the dialog's default handling.
                    if (!needForceFinish()) {
                        // Offer the back key to each listener until one consumes it
                        for (Iterator iterator = iKeyInterfaces.iterator(); iterator.hasNext();) {
                            // Iterates in insertion order, so a callback added earlier can consume
                            // the key before later ones see it.
                            DreamerSuggestActivity.KeyEventCallback item = (DreamerSuggestActivity.KeyEventCallback) iterator.next();
                            if (item.onBack()) {
                                return true;
                            }
                        }
                    }
                }
                // False when no listener consumed the key, so the dialog's own back handling
                // still runs.
                return false;
            }
        });
        return dialog;
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, LinearLayout dialogContainer, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onCreateView", inflater, dialogContainer, savedInstanceState});
        super.onCreateView(inflater, dialogContainer, savedInstanceState);
        View contentRootView = contentManager.onCreateView(inflater, dialogContainer, savedInstanceState);
        suggestContainer = dialogContainer.findViewById(R.id.ll_suggest_half_container);
        // Index 0 keeps the content manager's view first, ahead of any detail view that
        // showSuggestClassifyDetailed appends.
        suggestContainer.addView(contentRootView, 0);
        setTitleLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SuggestHalfDialog$1", new Object[]{"onClick", v});
                if (checkActivityValid()) {
                    // Keyboard errors are logged and swallowed so the click still goes on to close
                    // something.
                    try {
                        ActivityUtil2.hideSoftKeyboard(activity);
                    } catch (Throwable e) {
                        Logger.error("SuggestHalfDialog", e);
                    }
                }
                // Example: with forceJumpPage empty and the detail fragment visible, only that
                // fragment is hidden; with forceJumpPage set to "home", the popup hides even
                // though the fragment is visible.
                if (!needForceFinish() && isShowingSuggestClassifyDetailed()) {
                    hideSuggestClassifyDetailed();
                } else {
                    hide();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onDestroy"});
        clearIKeyEvents();
        // Non-null only when onActivityResult found the tagged fragment; clearing the reference
        // means a second onDestroy skips it.
        if (detailFragment != null) {
            detailFragment.onDestroy();
            detailFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onDestroyView"});
        super.onDestroyView();
        if (detailPresenter != null) {
            detailPresenter.onDestroyView();
        }
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onEventBind"});
        super.onEventBind();
        if (eventBinder == null) {
            // Created lazily and kept, so repeated bind and unbind cycles reuse one proxy.
            eventBinder = new SuggestHalfDialogEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onEventUnBind"});
        super.onEventUnBind();
        // The null check covers an unbind that arrives before any bind.
        if (eventBinder != null) eventBinder.unBindEvent();
    }

    @Override
    public void onResume() {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onResume"});
        super.onResume();
        if (detailPresenter != null) {
            detailPresenter.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onSaveInstanceState", outState});
        super.onSaveInstanceState(outState);
        if (detailPresenter != null) {
            detailPresenter.onSaveInstanceState(outState);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestHalfDialog", new Object[]{"onViewCreated", view, savedInstanceState});
        super.onViewCreated(view, savedInstanceState);
        // The Boolean is unboxed for the comparison; the report title is used only when it is
        // true.
        setTitle(getString(isReport == true ? R.string.tabs_str_report_page_title : R.string.tabs_str_feedback_page_title));
        if (detailPresenter != null) {
            // The presenter receives the popup's own root view, not the view it built in
            // showSuggestClassifyDetailed.
            detailPresenter.onViewCreated(view, savedInstanceState);
        }
    }
}
