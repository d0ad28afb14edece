/*
 * Drives a feedback form shown inside a half-screen dialog. The user picks a problem category and
 * optional sub-type, sets the date and time of the problem, types a description and contact,
 * attaches a photo, and submits. The host calls lifecycle-style methods that mirror a Fragment's
 * (onCreate, onCreateView, onViewCreated, onActivityCreated, onResume, onDestroyView,
 * onSaveInstanceState, onActivityResult), and onCreateView must run before anything that touches
 * views. The ListView header holds category tips and sub-type chips; the footer holds the
 * date/time, text fields and photo preview. The category comes from SuggestClassifyProvider and
 * can be swapped with setSuggestClassifyDetailedData. On send, the fields are checked and joined
 * into one '#'-separated string that goes either to the bug-report upload or to the provider's
 * feedback upload.
 */
package com.yy.dreamer.feedback.suggest;

import service.ServiceLocator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bugreport.ZWFunApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.google.android.flexbox.FlexboxLayout;
import com.yy.dreamer.feedback.widget.CustomDatePickerDialog;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageCache;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.LoadMoreLayout;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityValidChecker;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.dialog.DialogConfig;
import com.yy.mobile.ui.widget.extend.ViewClicks;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ActivityUtil;
import com.yy.mobile.util.DateFormatCache;
import com.yy.mobile.util.DateUtils;
import com.yy.mobile.util.KeyboardUtil;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.UserAuthManager;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.valid.StringUtils;
import com.yy.peiwan.baseui.BaseHalfPopupComponent;
import com.yy.peiwan.util.ClickThrottle;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import navigation.WebViewNavigator;

/**
 * A plain class, not an Android Fragment. It implements the date-set, layout-change and touch
 * listeners itself, so it can pass `this` to the date picker, the root view and both edit texts.
 * Most methods begin by logging their name and arguments through LogInjectManager.
 */
public class SuggestClassifyDetailedFragment2 implements
        DatePickerDialog.OnDateSetListener, View.OnLayoutChangeListener, View.OnTouchListener {

    /**
     * Photo limit passed to the picker for ordinary feedback.
     */
    private final static int PHOTO_COUNTER = 1;
    /**
     * Photo limit passed to the picker when the dialog is in bug-report mode.
     */
    private final static int BUG_PHOTO_COUNTER = 10;
    private View rootView;
    private View headView;
    private View headContainer;
    private View subTypeContainer;
    private View footView;

    /**
     * Kept from onCreateView so sub-type chips can be inflated later, when the category changes.
     */
    private LayoutInflater inflater;

    /**
     * Returned by getActivity(). Context comes from the dialog instead, through getContext().
     */
    private FragmentActivity activity;

    /**
     * toast提示，同时隐藏Dialog
     */
    private SuggestHalfDialog dialog;

    private SuggestClassify classify;
    /**
     * Raw list of String paths. A picker or preview result replaces it wholesale. Its first entry
     * is previewed and uploaded as the single file for normal feedback; the whole list goes to the
     * bug-report upload.
     */
    private ArrayList photoPaths = new ArrayList();
    private SuggestClassifyDetailedListAdapter adapter;
    private ListView listView;
    /**
     * Adapter index of the ticked list row, with the header count already subtracted; -1 means
     * nothing is ticked. It is the only value written to the saved instance state.
     */
    private int checkedPosition = -1;
    /**
     * Holds the date-text click subscription. It is cleared, not disposed, in onDestroyView, so a
     * later onCreateView can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private TextView dateText;
    private TextView timeText;
    /**
     * Copied from dialog.isReport in onCreateView. It switches the photo limit, the contact input
     * type and hint, the emoji check, whether contact is mandatory, and which upload path is used.
     */
    private Boolean isBugReport = false;
    /**
     * Created lazily on the first bug-report submit with no contact. onResume, onDestroyView and
     * onSendFeedback also use it to dismiss any showing dialog.
     */
    private DialogLinkManager dialogManager;
    private EditText suggestEdit;
    private EditText contactEdit;
    private TextView tipsText;
    private FlexboxLayout subTypeLayout;

    /**
     * Built once and shared by every chip, so rebuilding the chips does not create new listeners.
     */
    private View.OnClickListener subTypeClickListener;
    private TextView subTypeTitle;

    /**
     * The chip currently chosen; its title may be added to the submitted string. Reset to null
     * each time the chips are rebuilt.
     */
    private SuggestInfo selectedSubType;
    private View selectedSubTypeView;

    /**
     * 返回按键回调
     */
    private DreamerSuggestActivity.KeyEventCallback backKey;

    /**
     * 当输入法弹起时，焦点保持在正在编辑的EditText
     */
    private EditText focusedEdit = null;

    private View photoPreviewLayout;
    private PressedRecycleImageView photoImage;
    private TextView wordCountText;
    private View clearPhotoButton;
    private View addImageView;
    private View addImageLayout;
    /**
     * Only created when the activity is alive during onCreateView. The date click handler checks
     * for null before showing it.
     */
    private CustomDatePickerDialog datePickerDialog;
    private TextView sendButton;

    /**
     * Prepended to the submitted string when not empty.
     */
    private String prefix = "";

    /**
     * Only stores references; no view exists until onCreateView runs.
     */
    public SuggestClassifyDetailedFragment2(FragmentActivity activity, String prefix, SuggestHalfDialog dialog) {
        this.activity = activity;
        this.prefix = prefix;
        this.dialog = dialog;
    }

    /**
     *  解决当输入法弹起时，焦点保持在正在编辑的EditText
     */
    private void initEditListeners() {
        // onTouch records which edit was touched, and onLayoutChange refocuses that edit once the
        // keyboard has shrunk the layout. Both edits and rootView must already be inflated.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"initEditListener"});
        rootView.addOnLayoutChangeListener(this);
        contactEdit.setOnTouchListener(this);
        suggestEdit.setOnTouchListener(this);
    }

    private void initSubTypeViews() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"initSubTypeViews"});
        // Clears the old selection first, so a category without sub-types does not keep a chip
        // from the previous category.
        selectedSubType = null;
        selectedSubTypeView = null;
        // Chips are only built for style 1 with a non-empty sub-type list. Otherwise the flexbox
        // is hidden, but only if an earlier call has already looked it up.
        if (headView == null || classify == null || classify.getStyle() != 1
                || classify.getmClassify() == null || classify.getmClassify().size() == 0) {
            if (subTypeLayout != null) {
                subTypeLayout.setVisibility(View.GONE);
            }
            return;
        }
        // Replaces any title set from getSuperClassify in onCreateView or
        // setSuggestClassifyDetailedData.
        subTypeTitle.setText(R.string.tabs_str_feedback_sub_type_tips);
        // The flexbox is looked up once; on later calls its old chips are removed so the new
        // category's chips replace them.
        if (subTypeLayout == null) {
            subTypeLayout = headView.findViewById(R.id.flexbox_layout);
        } else {
            subTypeLayout.removeAllViews();
        }
        subTypeLayout.setVisibility(View.VISIBLE);

        if (subTypeClickListener == null) {
            subTypeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$5", new Object[]{"onClick", v});
                    // Each chip carries its SuggestInfo as its tag. Tapping the chip that is
                    // already selected does nothing, so the list keeps its content.
                    SuggestInfo info = (SuggestInfo) v.getTag();
                    if (info == null || selectedSubType == info) {
                        return;
                    }
                    if (selectedSubTypeView != null) {
                        selectedSubTypeView.setSelected(false);
                    }
                    // The ticked row refers to the old sub-type's list, so the stored choice is
                    // dropped before the new items are loaded.
                    checkedPosition = -1;
                    updateSubTypeView(info, v);
                }
            };
        }

        ArrayList list = classify.getmClassify();
        // One chip per sub-type, in list order; generateSubTypeView auto-selects the chip at index
        // 0.
        for (int i = 0; i < list.size(); i++) {
            SuggestInfo info = (SuggestInfo) list.get(i);
            View subTypeView = generateSubTypeView(info, i);
            subTypeLayout.addView(subTypeView);
        }
    }

    /**
     * Builds one chip for a sub-type. Because the item is inflated with a null parent, its layout
     * params are set here: wrap content, 8dp right margin and 10dp top margin. For index 0 it
     * calls updateSubTypeView before the tag and listener are set, so the first chip starts
     * selected and its items fill the list.
     */
    private View generateSubTypeView(SuggestInfo info, int index) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"generateSubTypeView", info, index});
        TextView textView = (TextView) inflater.inflate(R.layout.layout_suggest_classify_detailed_sub_type_item, null);
        textView.setText(info.title);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = UserAuthManager.dpToPx(this.getContext(), 8.0F);
        layoutParams.topMargin = UserAuthManager.dpToPx(this.getContext(), 10.0F);
        textView.setLayoutParams(layoutParams);
        if (index == 0) {
            updateSubTypeView(info, textView);
        }
        textView.setTag(info);
        textView.setOnClickListener(subTypeClickListener);
        return textView;
    }

    /**
     * Marks the chip selected and records it as the current sub-type. It then replaces the adapter
     * rows with that sub-type's items. The sub-type container is shown only when at least one row
     * results, for example a sub-type with three items shows the container and one with none hides
     * it.
     */
    private void updateSubTypeView(SuggestInfo info, View selectView) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"updateSubTypeView", info, selectView});
        if (selectView != null) {
            selectView.setSelected(true);
        }
        selectedSubTypeView = selectView;
        selectedSubType = info;
        adapter.setSuggestSubTypeData(info);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() != 0) {
            subTypeContainer.setVisibility(View.VISIBLE);
        } else {
            subTypeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the description hint only when both a category and the edit exist.
     */
    private void updateViewBySuggestClassify() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"updateViewBySuggestClassify"});
        if (classify != null && suggestEdit != null) {
            suggestEdit.setHint(R.string.tabs_str_feedback_input_hint);
        }
    }

    /**
     * Only a recreated instance restores the ticked row and rereads the category; a fresh start
     * keeps checkedPosition at -1.
     */
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onCreate", savedInstanceState});
        if (savedInstanceState != null) {
            checkedPosition = savedInstanceState.getInt("SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION", -1);
            classify = ServiceLocator.get(SuggestClassifyProvider.class).getCurrentSuggestClassify();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"onCreateView", inflater, container, savedInstanceState});
        this.inflater = inflater;
        // Inflated against the container for layout params but not attached; the host places the
        // returned view.
        rootView = inflater.inflate(R.layout.fragment_layout_suggest_classify_detailed, container, false);
        listView = rootView.findViewById(R.id.suggest_list);
        listView.setLongClickable(false);

        // The header is inflated with no parent and added as a ListView header, so it scrolls with
        // the rows. This is also why item click positions are offset by getHeaderViewsCount().
        headView = inflater.inflate(R.layout.layout_suggest_classifylist_detailed_head, null);
        subTypeTitle = headView.findViewById(R.id.tabs_feedback_sub_type_tips);
        headContainer = headView.findViewById(R.id.tabs_suggest_classify_detailed_head);
        listView.addHeaderView(headView);
        listView.setHeaderDividersEnabled(false);

        // A transparent selector removes the press highlight on rows.
        listView.setSelector(R.color.tabs_transparent);

        subTypeContainer = headView.findViewById(R.id.tabs_feedback_sub_type_container);

        footView = inflater.inflate(R.layout.layout_suggest_classifylist_detailed_foot, null);
        dateText = footView.findViewById(R.id.tabs_feedback_date_text);
        timeText = footView.findViewById(R.id.tabs_feedback_time_text);
        View line = footView.findViewById(R.id.tabs_feedback_line);
        line.setVisibility(View.VISIBLE);

        // setFlags replaces all paint flags with underline alone, so antialiasing is turned back
        // on right after.
        dateText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dateText.getPaint().setAntiAlias(true);
        timeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timeText.getPaint().setAntiAlias(true);

        // Both fields start at the current moment. These texts are later joined as "date time" for
        // upload and parsed by isValidDateAndTime.
        dateText.setText(DateUtils.format(System.currentTimeMillis(), "year-mon-day"));
        timeText.setText(DateUtils.format(System.currentTimeMillis(), "hour:min"));

        FragmentActivity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            datePickerDialog = new CustomDatePickerDialog(activity, this);
        }

        DateFormatCache.get("yyyy").format(Long.valueOf(System.currentTimeMillis()));
        // Clicks are throttled to one per 1000 ms so the picker cannot be opened twice. The
        // activity and picker are checked again at click time, since either can be gone by then.
        disposables.add(ClickThrottle.INSTANCE.throttleClicks(dateText, 1000L).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object obj) {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$1", new Object[]{"accept", obj});
                FragmentActivity activity = getActivity();
                if (null != activity && !activity.isFinishing() && datePickerDialog != null) {
                    datePickerDialog.show(activity.getSupportFragmentManager(), "date");
                }
            }
        }));
        footView.findViewById(R.id.tabs_feedback_time_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$2", new Object[]{"onClick", v});
                // The time picker writes its result straight into timeText and is also given the
                // current date text.
                TimePickerUtils.showTimePickerDialog(SuggestClassifyDetailedFragment2.this.getActivity(), timeText, dateText.getText().toString());
            }
        });

        suggestEdit = footView.findViewById(R.id.suggest_edit);
        wordCountText = footView.findViewById(R.id.word_count);
        contactEdit = footView.findViewById(R.id.contact_edit);
        sendButton = footView.findViewById(R.id.send);
        tipsText = footView.findViewById(R.id.tabs_feedback_tips);
        addImageLayout = footView.findViewById(R.id.tabs_suggest_add_image_layout);
        // Default contact hint; bug-report mode replaces it further down.
        contactEdit.setHint(getActivity().getResources().getString(R.string.tabs_str_feedback_contact_hint));

        addImageView = footView.findViewById(R.id.tabs_suggest_add_image);

        ViewClicks.bindClick(addImageView, new Consumer() {
            @Override
            public void accept(Object obj) {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$3", new Object[]{"accept", obj});
                // Opens the photo picker, whose result returns through onActivityResult with
                // request code 2010.
                addImage();
            }
        });
        clearPhotoButton = footView.findViewById(R.id.clear_photo_button);
        // Clearing the photo empties photoPaths and restores the add-image controls.
        clearPhotoButton.setOnClickListener(clearPhotosListener);
        photoPreviewLayout = footView.findViewById(R.id.tabs_suggest_classify_photo_preview);
        photoImage = footView.findViewById(R.id.tabs_suggest_add_image_icon);
        // A loading colour is shown until ImageCache fills the preview.
        photoImage.setImageResource(R.color.tabs_gallery_loading);
        photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewClicks.bindClick(photoImage, new Consumer() {
            @Override
            public void accept(Object obj) {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$4", new Object[]{"accept", obj});
                // Tapping the preview opens the picker when no photo is held; otherwise it opens
                // the photo list display at index 0.
                if (photoPaths.isEmpty()) {
                    addImage();
                } else {
                    ServiceLocator.get(WebViewNavigator.class).toPhotoListDisplay(SuggestClassifyDetailedFragment2.this.getActivity(), photoPaths, 0);
                }
            }
        });

        // Both header and footer are added before setAdapter, which older Android versions
        // require.
        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false);

        // Rereads the category from the provider, overriding any category restored in onCreate.
        this.classify = ServiceLocator.get(SuggestClassifyProvider.class).getCurrentSuggestClassify();
        if (classify == null) {
            headContainer.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(classify.getSuperMessageTips())) {
                this.setSuggestClassifyTipsMessage(classify.getSuperMessageTips());
            }
            if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                subTypeTitle.setText(classify.getSuperClassify());
            }
            headContainer.setVisibility(View.VISIBLE);
        }
        // A new adapter each time the view is built. The checkedPosition restored in onCreate is
        // applied to it a few lines below.
        adapter =  new SuggestClassifyDetailedListAdapter(getActivity());

        listView.setAdapter(adapter);
        if (this.classify != null) {
            adapter.setSuggestClassifyDetailedData(this.classify);
        }

        adapter.setCheckBoxPosition(checkedPosition);
        adapter.notifyDataSetChanged();

        // Listeners are attached only once the adapter exists, because the item click and send
        // handlers read it.
        sendButton.setOnClickListener(sendListener);
        suggestEdit.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(itemClickListener);

        if (null != dialog) {
            isBugReport = dialog.isReport;
        }

        // Bug reports accept plain text in the contact field and use a different hint.
        if (isBugReport) {
            contactEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            contactEdit.setHint(R.string.tabs_str_feedback_edit_concat_hint);
        }
        // Runs last because initSubTypeViews needs the adapter, header views and sub-type
        // container. For a style-1 category it replaces the adapter rows with the first chip's
        // items.
        updateViewBySuggestClassify();
        initEditListeners();
        initSubTypeViews();
        return rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onViewCreated", view, savedInstanceState});
        // Both add-image controls start visible regardless of any held photo.
        setAddImageViewVisibility();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onActivityCreated", savedInstanceState});
        // The back-key callback is only registered when a dialog hosts this view.
        if (null != dialog) {
            setScreenPortraitKey();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"onActivityResult", requestCode, resultCode, data});
        // Codes 2010 and 2011 carry a "portrait_clip_key" String array, and code 3000 a
        // "result_preview_photos" list. Either one replaces photoPaths entirely, and a missing
        // extra leaves it empty. A cancelled result or any other code leaves the photos unchanged.
        // For example, one returned path shows its preview and hides the add layout.
        if ((requestCode == 2010 || requestCode == 2011)) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                photoPaths.clear();
                String[] paths = data.getStringArrayExtra("portrait_clip_key");
                if (paths != null) {
                    photoPaths.addAll(Arrays.asList(paths));
                }
                showImage(photoPaths);
                addImageLayout.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
        else if (requestCode == 3000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> result = data.getStringArrayListExtra("result_preview_photos");
                photoPaths.clear();
                if (result != null) {
                    photoPaths.addAll(result);
                }
                showImage(photoPaths);
                addImageLayout.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }

        Logger.infoFormat("SuggestClassifyDetailedFragment", "mUploadPhotoPaths:%s", new Object[]{photoPaths});
    }

    /**
     * 当输入法弹起时，键盘焦点保持在输入框
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"onLayoutChange", v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom});
        if((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > 150)) && focusedEdit != null) {
            // A Handler created here uses the calling thread's looper, which is the UI thread for
            // layout callbacks.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$6", new Object[]{"run"});
                    focusedEdit.setFocusable(true);
                    focusedEdit.setFocusableInTouchMode(true);
                    focusedEdit.requestFocus();
                }
            }, 500);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onTouch", v, event});
        int viewId = v.getId();
        if (viewId == R.id.contact_edit) {
            focusedEdit = contactEdit;
            suggestEdit.setFocusable(false);
            suggestEdit.setFocusableInTouchMode(false);
        }
        else if (viewId == R.id.suggest_edit) {
            focusedEdit = suggestEdit;
            suggestEdit.setFocusable(true);
            suggestEdit.setFocusableInTouchMode(true);
        }

        return false;
    }

    /**
     * Undoes what the view set up: it unregisters the back key, closes the date picker, clears
     * subscriptions, dismisses any progress or info dialog, and re-enables send.
     */
    public void onDestroyView() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onDestroyView"});
        if (null != dialog) {
            removeScreenPortraitKey();
        }
        if (datePickerDialog != null && datePickerDialog.isAdded()) {
            // dismissAllowingStateLoss avoids an exception if this runs after the activity's state
            // has been saved.
            datePickerDialog.dismissAllowingStateLoss();
        }
        disposables.clear();

        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }

        if (sendButton != null) {
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onSaveInstanceState", outState});
        // Only the ticked row is saved; the category is reread from the provider on restore.
        outState.putInt("SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION", checkedPosition);
    }

    /**
     * Closes any dialog still showing and re-enables a send button that was disabled during a
     * submit.
     */
    public void onResume() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onResume"});
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (sendButton != null) {
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        }
    }

    public View getView() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"getView"});
        return rootView;
    }

    /**
     * Does nothing once the activity is no longer valid. Otherwise it closes any dialog and makes
     * the send button usable again.
     */
    public void onSendFeedback() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"onSendFeedback"});
        Logger.d("SuggestClassifyDetailedFragment", "onSendFeedback");
        if (!checkActivityValid()) return;
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (sendButton != null) {
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        }
    }

    /**
     * 更新问题栏目
     */
    public void setSuggestClassifyDetailedData(SuggestClassify classify) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"setSuggestClassifyDetailedData", classify});
        this.classify = classify;
        if (listView == null || adapter == null || subTypeTitle == null || headContainer == null) {
            return;
        }

        if (classify == null) {
            headContainer.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);

            if (suggestEdit != null) {
                suggestEdit.setText(null);
            }
        } else {
            if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                subTypeTitle.setText(this.classify.getSuperClassify());
            }
            // An empty or null tips message hides the tips text.
            setSuggestClassifyTipsMessage(classify.getSuperMessageTips());
            headContainer.setVisibility(View.VISIBLE);

            if (suggestEdit != null) {
                suggestEdit.setText(null);
            }
        }

        // A new category invalidates any ticked row from the old list.
        checkedPosition = -1;

        if (this.classify != null) {
            if (this.classify.getStyle() != 1) {
                adapter.setSuggestClassifyDetailedData(this.classify);
                // Passes -1 so no old tick survives in the reloaded rows.
                adapter.setCheckBoxPosition(checkedPosition);
                adapter.notifyDataSetChanged();
            }
        }
        updateViewBySuggestClassify();
        // Recomputed because the ticked row, which decides contact visibility, was just cleared.
        updateContactLayout();
        initSubTypeViews();
    }

    public void setSuggestClassifyTipsMessage(String tipsMessage) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"setSuggestClassifyTipsMessage", tipsMessage});
        // Prepends a resource string to the tips and colours characters 0 to 4 of the combined
        // text; an empty message hides the view.
        if (!TextUtils.isEmpty(tipsMessage)) {
            tipsText.setVisibility(View.VISIBLE);
            String messageStr = getActivity().getResources().getString(R.string.tabs_str_feedback_suggestion_description3);
            messageStr += tipsMessage;
            SpannableStringBuilder spannable = new SpannableStringBuilder(messageStr);
            spannable.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.tabs_txt_item_content_pc)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(spannable);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"onDateSet", view, year, monthOfYear, dayOfMonth});
        // Any day after today is rejected. Year, then month, then day are compared, with
        // monthOfYear zero-based like Calendar.MONTH.
        Date currentDate = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DATE);
        if (year > currentYear || (year == currentYear && monthOfYear > currentMonth)
                || (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDay)) {
            ((BaseHalfPopupComponent) dialog).toast(R.string.tabs_str_set_invalid_date);
        } else {
            // Pads month and day to two digits. monthOfYear 2 and dayOfMonth 7 give
            // "<year>-03-07", matching the "year-mon-day" format set in onCreateView.
            String monthStr = "";
            if (monthOfYear + 1 < 10) {
                monthStr = "0";
            }
            String dayStr = "";
            if (dayOfMonth < 10) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = "" + dayOfMonth;
            }

            String result = year + "-" + monthStr + (monthOfYear + 1) + "-" + dayStr;
            // Checks the new date together with the current time text and toasts if that moment is
            // later than now; the date text is set regardless of its result.
            isValidDateAndTime(result, timeText.getText().toString());
            dateText.setText(result);
        }
    }

    /**
     * Shared click handler for the clear button: empties the photo list, resets the preview and
     * shows the add layout again.
     */
    private View.OnClickListener clearPhotosListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$9", new Object[]{"onClick", v});
            photoPaths.clear();
            showImage(photoPaths);
            addImageLayout.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Toggles one row's checkbox, so at most one row is ticked. The ListView position includes
     * header rows; for example, with one header, position 3 is adapter index 2. Positions at or
     * past the adapter count, such as the footer, are ignored.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$7",
                    new Object[]{"onItemClick", parent, view, position, id});
            if (!checkActivityValid()) {
                return;
            }
            if ((position - listView.getHeaderViewsCount()) >= adapter.getCount()) {
                return;
            }
            SuggestClassifyDetailedListAdapter.ClassifyDetailViewHolder holder = (SuggestClassifyDetailedListAdapter.ClassifyDetailViewHolder) view.getTag();
            if (holder != null) {
                // Tapping the ticked row clears the tick, and tapping another row moves it there.
                // The adapter is then redrawn so only that row shows ticked.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    checkedPosition = -1;
                } else {
                    holder.checkBox.setChecked(true);
                    checkedPosition = position - listView.getHeaderViewsCount();
                }

                adapter.setCheckBoxPosition(checkedPosition);
                adapter.notifyDataSetChanged();

                // Contact visibility depends on the ticked row's sms flag.
                updateContactLayout();
            }
        }
    };

    /**
     * 更新问题描述文字的数量
     *
     */
    private void updateTextCount(String str) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"textChanged", str});
        // Shows the given count string as is.
        wordCountText.setText(str);
    }

    /**
     * Only onTextChanged acts. It shows the full length of the description, counting whitespace
     * before any trimming.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$8", new Object[]{"afterTextChanged", s});
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$8",
                    new Object[]{"beforeTextChanged", s, start, count, after});
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$8",
                    new Object[]{"onTextChanged", s, start, before, count});
            Editable editable = suggestEdit.getText();
            int length = editable.toString().length();
            updateTextCount(String.valueOf(length));
        }
    };

    /**
     * 选择或拍照添加图片
     */
    private void addImage() {
        // Both branches use request code 2010 and a size argument of 5*1024*1024 = 5242880; they
        // differ only in the photo limit, 10 for bug reports and 1 otherwise. The current
        // photoPaths are passed along.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"addImage"});
        if (isBugReport) {
            SuggestConstantHelper.takePhoto(getActivity(), null, 2010, 3, 1, photoPaths, BUG_PHOTO_COUNTER, 5 * 1024 * 1024);
        } else {
            SuggestConstantHelper.takePhoto(getActivity(), null, 2010, 3, 1, photoPaths, PHOTO_COUNTER, 5 * 1024 * 1024);
        }
    }

    /**
     * Checks, in order: network, activity, a ticked row when the list has rows, a description of 5
     * to 200 characters, and a contact when one is required. It then builds the '#'-separated
     * string. For example, prefix "P", category "A", joinText-1 sub-type "B" and row "C" give
     * "P#A#B#C#<date> <time>#text", with "#contact" added for bug reports.
     */
    private View.OnClickListener sendListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$10", new Object[]{"onClick", v});
            if (!checkNetToast()) {
                return;
            }
            if (suggestEdit == null || !checkActivityValid()) {
                return;
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if (!StringUtils.isEmpty(prefix)) {
                    stringBuilder.append(prefix);
                }

                // When the list shows any rows, one of them must be ticked before sending.
                if (adapter != null && adapter.getSuggestClassifyList() != null && adapter.getSuggestClassifyList().size() > 0
                        && adapter.getCheckBoxPosition() == -1) {
                    dialog.toast(R.string.tabs_str_feedback_choice_tips);

                    return;
                }

                String suggestionContent = suggestEdit.getText().toString().trim();
                if (Logger.isDebug()) {
                    Logger.i("SuggestClassifyDetailedFragment", "suggest_txt ="
                            + (suggestionContent != null ? suggestionContent : "null"));
                }

                if (!TextUtils.isEmpty(suggestionContent)) {
                    // Line breaks become spaces before the length check, so a multi-line
                    // description keeps its character count.
                    suggestionContent = suggestionContent.replace('\r', ' ').replace('\n', ' ');
                }

                // The limits apply to the trimmed text, so "abcd" (4 characters) is rejected and
                // 201 characters are too many.
                if (TextUtils.isEmpty(suggestionContent) || suggestionContent.length() < 5) {
                    dialog.toast(getActivity().getString(R.string.tabs_str_input_exceed_min, 5));
                    return;
                } else if (suggestionContent.length() > 200) {
                    dialog.toast(getActivity().getString(R.string.tabs_str_input_exceed_max, 200));
                    return;
                }

                String contact = contactEdit.getText().toString().trim();
                // A contact is required only for normal feedback with the field visible; it is
                // hidden when the ticked row has sms == 1. A non-empty contact over 50 characters
                // is always rejected.
                if (TextUtils.isEmpty(contact) && !isBugReport && contactEdit.getVisibility() == View.VISIBLE) {
                    dialog.toast(getActivity().getString(R.string.tabs_str_feedback_input_exceed_min));
                    return;
                } else if (!TextUtils.isEmpty(contact) && contact.length() > 50) {
                    dialog.toast(getActivity().getString(R.string.tabs_str_feedback_input_exceed_max, 50));
                    return;
                }

                if (classify != null && classify.getSuperClassify() != null && classify.getSuperClassify().length() > 0) {
                    String superClassify = classify.getSuperClassify();
                    stringBuilder.append("#");
                    stringBuilder.append(superClassify);
                    stringBuilder.append("#");
                }
                // 添加子问题分类的文案
                if (selectedSubType != null && !TextUtils.isEmpty(selectedSubType.title)) {
                    if (selectedSubType.joinText == 1) {
                        stringBuilder.append(selectedSubType.title);
                        stringBuilder.append("#");
                        Logger.i("SuggestClassifyDetailedFragment", "[ onSubmit ] " + "title: " + selectedSubType.title + ", joinText: " + selectedSubType.joinText);
                    }
                    // The literal title "其他问题" is also added when joinText did not already add it.
                    if (selectedSubType.joinText != 1 && "其他问题".equals(selectedSubType.title)) {
                        // 特殊处理文案
                        stringBuilder.append(selectedSubType.title);
                        stringBuilder.append("#");
                        Logger.i("SuggestClassifyDetailedFragment", "[ onSubmit ] " + "title: " + selectedSubType.title);
                    }
                }
                // Appends the ticked row's title as the next field.
                if (adapter != null && adapter.getSuggestClassifyList() != null && adapter.getSuggestClassifyList().size() > 0
                        && adapter.getCheckBoxPosition() != -1) {
                    String segmentTwo = ((SuggestInfo) adapter.getSuggestClassifyList().get(adapter.getCheckBoxPosition())).title;
                    if (!TextUtils.isEmpty(segmentTwo)) {
                        stringBuilder.append(segmentTwo);
                        stringBuilder.append("#");
                    }
                }
                // Date and time are joined with a space and sent both inside the string and as
                // their own argument.
                String timeFormat = dateText.getText().toString() + ' ' + timeText.getText().toString();
                Logger.d("SuggestClassifyDetailedFragment", "anwei-sendFeedback timeFormat = " + timeFormat);
                stringBuilder.append(timeFormat);
                stringBuilder.append("#");
                if (!TextUtils.isEmpty(stringBuilder)) {
                    if (!TextUtils.isEmpty(suggestionContent)) {
                        // '#' in the description becomes a space so the text cannot add
                        // separators.
                        suggestionContent = suggestionContent.replace('#', ' ');
                        stringBuilder.append(suggestionContent);
                    }
                } else {
                    suggestionContent = suggestionContent.replace('#', ' ');
                    if ( adapter != null && adapter.getCheckBoxPosition() == -1 && classify != null ) {
                        String superClassify = classify.getSuperClassify();
                        if (!android.text.TextUtils.isEmpty(superClassify)) {
                            stringBuilder.append("#");
                            stringBuilder.append(superClassify);
                            stringBuilder.append("#");
                        }
                    }

                    stringBuilder.append(suggestionContent);
                }

                if (isBugReport) {
                    // Bug reports reject descriptions with emoji. They also require a contact,
                    // asked for through a one-button info dialog instead of a toast.
                    boolean hasEmoji = SuggestConstantHelper.hasEmoji(suggestionContent);
                    if (hasEmoji) {
                        dialog.toast(R.string.tabs_str_feedback_no_emoji_tips);
                        return;
                    } else if (TextUtils.isEmpty(contact)) {
                        // The manager is created once and reused, and the dialog is shown only if
                        // none is already showing.
                        if (dialogManager == null) {
                            dialogManager = new DialogLinkManager(getActivity());
                        }
                        if (!dialogManager.isDialogShowing()) {
                            DialogConfig dialogConfig = new DialogConfig(getActivity().getString(R.string.tabs_str_feedback_dialog_title),
                                    true, true,
                                    getActivity().getString(R.string.tabs_str_feedback_dialog_content),
                                    false, getActivity().getString(R.string.tabs_str_feedback_dialog_ok_btn), true, true,
                                    new LoadMoreLayout() {
                                        @Override
                                        public void onOk() {
                                            LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$10$1",
                                                    new Object[]{"onOk"});
                                            dialogManager.dismissDialog();
                                        }
                                    });
                            dialogManager.showDialog(dialogConfig);
                        }
                        return;
                    } else {
                        // '#' in the contact becomes a space before it is appended as the last
                        // field.
                        contact = contact.replace("#", " ");
                        stringBuilder.append("#");
                        stringBuilder.append(contact);
                    }
                }

                if (Logger.isDebug()) {
                    Logger.debugFormat(activity, "suggest_stringBuilder =" + stringBuilder.toString(), new Object[0]);
                }

                // Disabled to block a double submit. onResume, onDestroyView and onSendFeedback
                // enable it again.
                if (sendButton != null) {
                    sendButton.setEnabled(false);
                    sendButton.setClickable(false);
                }

                if (!StringUtils.isEmpty(timeFormat)) {
                    // Normal feedback uploads only the first photo path, or "" when there is none;
                    // bug reports pass the whole list.
                    String filePath = !photoPaths.isEmpty() ? (String) photoPaths.get(0) : "";
                    if (isBugReport) {
                        ZWFunApi zwFunApi = ServiceLocator.get(ZWFunApi.class);
                        if (zwFunApi != null) {
                            zwFunApi.logUpLoadBugReport(stringBuilder.toString(), timeFormat, photoPaths);
                        }
                    } else {
                        // appId comes from the hosting dialog, or "" without one.
                        String appId = dialog != null ? dialog.appId : "";
                        ServiceLocator.get(SuggestClassifyProvider.class).sendNewLogUploadFeedback(getActivity(), timeFormat, "", stringBuilder.toString(), appId, contact, filePath);
                    }
                }
                // Hides the keyboard after a submit attempt passes validation.
                KeyboardUtil.hideKeyboard(rootView.getContext(), sendButton);
            }
        }
    };

    /**
     * 显示上传照片图标按钮
     *
     */
    private void setAddImageViewVisibility() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"setAddImageViewVisibility"});
        // Shows both add-image controls unconditionally; showImage is what later hides them when a
        // photo is held.
        addImageView.setVisibility(View.VISIBLE);
        addImageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * @param imagePath 显示图片
     */
    private void showImage(List imagePath) {
        // Only the first path is previewed, with a loading colour as placeholder. An empty or null
        // list restores the add button and clears the preview image.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"showImage", imagePath});
        if (imagePath != null && !imagePath.isEmpty()) {
            String image = (String) imagePath.get(0);
            ImageCache.loadImage(photoImage, image, new ColorDrawable(getActivity().getResources().getColor(R.color.tabs_gallery_loading)));
            addImageView.setVisibility(View.GONE);
            photoPreviewLayout.setVisibility(View.VISIBLE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            photoPreviewLayout.setVisibility(View.GONE);
            photoImage.setImageDrawable(null);
        }
    }

    /**
     * 设置SuggestClassifyDetailedFragment的返回按键
     *
     */
    private void setScreenPortraitKey() {
        // The callback is built once and kept until removeScreenPortraitKey clears it. While
        // rootView is visible, back hides the keyboard, asks the dialog to hide this detail view,
        // and consumes the press; otherwise it returns false so the host handles back.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"setScreenPortraitKey"});
        if (backKey == null) {
            backKey = new DreamerSuggestActivity.KeyEventCallback() {

                @Override
                public boolean onBack() {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView$11", new Object[]{"onBack"});
                    if (suggestEdit != null) {
                        KeyboardUtil.hideKeyboard(getActivity(), suggestEdit);
                    }

                    if (rootView.getVisibility() == View.VISIBLE) {
                        if (Logger.isDebug()) {
                            Logger.i("SuggestClassifyDetailedFragment", "SuggestClassifyDetailedFragment is not hideSuggestClassifyDetailed");
                        }
                        if ( dialog != null ) {
                            dialog.hideSuggestClassifyDetailed();
                        }
                        return true;
                    }
                    if (Logger.isDebug()) {
                        Logger.i("SuggestClassifyDetailedFragment", "SuggestClassifyDetailedFragment is hideSuggestClassifyDetailed");
                    }

                    return false;
                }
            };
        }
        // Registered only while the activity is valid and a dialog exists.
        if ( checkActivityValid() && dialog != null ) {
            dialog.setIKeyEvent(backKey);
        }
    }

    /**
     * 移除SuggestClassifyDetailedFragment的返回按键
     *
     */
    private void removeScreenPortraitKey() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"removeScreenPortraitKey"});
        // The callback is removed and dropped only while the activity is valid, so the next
        // setScreenPortraitKey builds a fresh one.
        if (backKey != null && checkActivityValid() ) {
            if ( dialog != null ) dialog.removeIKeyEvent(backKey);
            backKey = null;
        }
    }

    /**
     * 更新联系方式栏目是否显示
     *
     */
    private void updateContactLayout() {
        // Hides the contact field when the ticked row has sms == 1 and shows it otherwise,
        // including when nothing is ticked.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"updateContactLayout"});
        boolean hasSMS = false;
        if (adapter != null && !adapter.getSuggestClassifyList().isEmpty() && adapter.getCheckBoxPosition() != -1) {
            int pos = adapter.getCheckBoxPosition();
            SuggestInfo suggestInfo = (SuggestInfo) adapter.getSuggestClassifyList().get(pos);
            if (suggestInfo.sms == 1) {
                hasSMS = true;
            }
        }
        if (hasSMS) {
            contactEdit.setVisibility(View.GONE);
        } else {
            contactEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 时间有效性判断
     */
    private boolean isValidDateAndTime(String requestDate, String requestTime) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView",
                new Object[]{"isValidDateAndTime", requestDate, requestTime});
        // Empty arguments fall back to the current field texts. The chosen "date time" gets ":00"
        // seconds appended, so 10:30 becomes "10:30:00". It is compared with now formatted to the
        // second, and a later moment toasts and returns false.
        String date = StringUtils2.isNullOrEmpty(requestDate) ? dateText.getText().toString() : requestDate;
        String time = StringUtils2.isNullOrEmpty(requestTime) ? timeText.getText().toString() : requestTime;
        long nowTime = YcloudDateUtils.parseTimeText(DateUtils.format(System.currentTimeMillis(), "year-mon-day hour:min:sec"));
        long choiceTime = YcloudDateUtils.parseTimeText(date + " " + time + ":00");
        if (choiceTime > nowTime) {
            dialog.toast(R.string.tabs_str_set_invalid_date);
            return false;
        }

        return true;
    }

    private boolean checkActivityValid() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"checkActivityValid"});
        // Every handler that reaches the activity checks this first.
        return ActivityValidChecker.isActivityValid(getActivity());
    }

    /**
     * 检查网络是否可用
     */
    private boolean checkNetToast() {
        // Toasts only when the network is down, the activity is valid and a context exists; the
        // availability is returned either way.
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"checkNetToast"});
        boolean isNetAvailable = isNetworkAvailable();
        if (checkActivityValid() && !isNetAvailable && getContext() != null) {
            Toast.makeText(getContext(), R.string.tabs_str_ylink_unavailable_net, 0).show();
        }
        return isNetAvailable;
    }

    /**
     * 检查网络是否有效
     */
    private boolean isNetworkAvailable() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"isNetworkAvailable"});
        return ActivityUtil.isNetAvailable(getContext());
    }

    private FragmentActivity getActivity() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"getActivity"});
        // Returns the activity given to the constructor.
        return activity;
    }

    private Context getContext() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFakeView", new Object[]{"getContext"});
        // Context comes from the hosting dialog, so this needs a non-null dialog.
        return dialog.getContext();
    }
}
