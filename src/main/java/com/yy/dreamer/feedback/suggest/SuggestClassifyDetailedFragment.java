/*
 * Shows a feedback form for one feedback category and sends what the user enters. The form is a
 * ListView: a header holds the category title, tips and optional sub-type chips, the adapter rows
 * are the choosable categories, and a footer holds date, time, text, contact, image and submit.
 * The category comes from SuggestClassifyProvider's current value or from
 * setSuggestClassifyDetailedData; picking a chip or a row updates shared state (selectedSubType,
 * checkedPosition and the adapter's checkbox position) that the submit listener reads. Submitting
 * validates the input, builds a '#'-separated message and hands it to the provider's
 * sendNewLogUploadFeedback behind a loading dialog, which handleSendFeedbackResult closes before
 * it notifies the SuggestDialogCallback. setSuggestDiffApi must be called before onViewCreated, or
 * the back-key handler is not registered.
 */
package com.yy.dreamer.feedback.suggest;

import feedbackevent.ClassifyDetailedEvent;

import com.yy.peiwan.baseui.widget.dialog.DialogManager;

import service.ServiceLocator;

import navigation.INavigatorService;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.google.android.flexbox.FlexboxLayout;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.dreamer.feedback.widget.CustomDatePickerDialog;
import com.yy.logannotation.LogValueClazz;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageCache;
import com.yy.mobile.plugin.dreamerhomex.R;
import com.yy.mobile.ui.widget.extend.RxViewHelper;
import com.yy.mobile.util.TimeFormatUtils;
import com.yy.mobile.util.ClickThrottle;
import com.yy.mobile.util.UserAuthManager;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.ActivityUtil2;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.valid.StringUtils;
import com.yy.peiwan.baseui.BaseMainFragment;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.util.UIExtends;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The fragment is its own listener for the date picker, for layout changes of the root view and
 * for touches on both edit fields, which initEditListener registers.
 */
@LogValueClazz("反馈")
public class SuggestClassifyDetailedFragment extends BaseMainFragment
        implements DatePickerDialog.OnDateSetListener, View.OnLayoutChangeListener, View.OnTouchListener {

    private static final String TAG = "SuggestClassifyDetailedFragment";
    private View rootView;
    private ListView subTypeListView;
    private View headView;
    private View footView;
    private LayoutInflater inflater;
    private TextView superTypeText;
    private View subTypeContainer;
    private FlexboxLayout subTypeLayout;
    private SuggestClassify suggestClassify;
    private EditText contentEdit;
    private EditText contactEdit;
    private TextView submitText;
    private TextView textCountText;
    private TextView tipsText;
    private EventBinder eventBinder;
    /**
     * Index of the checked category row within the adapter, not counting header views; -1 means no
     * row is checked. It is saved in onSaveInstanceState and restored in onCreate.
     */
    private int checkedPosition = -1;
    private static final String SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION = "SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION";
    /**
     * Holds the date-text click subscription; onDestroyView clears it, and because clear (unlike
     * dispose) leaves the container usable, a later onCreateView can add to it again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private SuggestClassifyDetailedListAdapter classifyAdapter;
    /**
     * Created lazily by bindBackKeyEvent and set back to null by unbindBackKeyEvent once it has
     * been removed from the callback.
     */
    private DreamerSuggestActivity.KeyEventCallback backKeyListener;
    private TextView dateText;
    private TextView timeText;
    private CustomDatePickerDialog datePickerDialog;
    private SuggestDialogCallback suggestDiffApi;
    private View tipsContainer;
    private View imageHintView;
    private View addImageView;
    private View clearImageView;
    private PressedRecycleImageView imageView;
    private View imageContainer;
    /**
     * Selected image paths; only the first entry is uploaded and shown. setImagePaths always
     * replaces the whole content, so callers may pass fixed-size or shared lists.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * The sub-type chip whose data the adapter currently shows; stays null when the category has
     * no chips (style other than 1).
     */
    private SuggestInfo selectedSubType;
    private View selectedSubTypeView;
    /**
     * Text put at the very start of each submitted message; onCreate replaces this default with
     * the "content_prefix_module" argument.
     */
    private String contentPrefix = "";
    /**
     * One listener shared by every chip, created on the first call of initSubTypeViews; it reads
     * the chip's SuggestInfo from the view tag.
     */
    private View.OnClickListener subTypeclickListeners;
    /**
     * Created on the first submit and dropped after dismissal, so each upload gets a fresh dialog.
     */
    private DialogManager loadingDialog;
    /**
     * The edit field touched last, set by onTouch and refocused by onLayoutChange.
     */
    private EditText focusedEdit = null;
    /**
     * Path from the "clipPath" argument; when present, onViewCreated shows it as the single
     * selected image.
     */
    private String clipPath;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions from the ListView count the header view, so the header count is subtracted
            // before indexing the adapter. With one header, a tap at position 3 selects adapter
            // index 2.
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$7",
                    new Object[]{"onItemClick", parent, view, new Integer(position), new Long(id)});
            if (!checkActivityValid() || !checkActivityValid()) return;
            // Positions at or past the adapter's end belong to the footer, so taps on the form
            // itself are ignored here.
            if (position - subTypeListView.getHeaderViewsCount() >= classifyAdapter.getCount()) {
                return;
            }
            SuggestClassifyDetailedListAdapter.ClassifyDetailViewHolder holder =
                    (SuggestClassifyDetailedListAdapter.ClassifyDetailViewHolder) view.getTag();
            if (holder == null) {
                return;
            }
            // A tap toggles: tapping the checked row unchecks it and resets checkedPosition to -1;
            // tapping any other row makes it the checked one.
            boolean isChecked = holder.checkBox.isChecked();
            if (isChecked) {
                holder.checkBox.setChecked(false);
                checkedPosition = -1;
            } else {
                holder.checkBox.setChecked(true);
                checkedPosition = position - subTypeListView.getHeaderViewsCount();
            }
            // The adapter redraws its rows from this position, and the contact field's visibility
            // depends on the checked row, so both are refreshed after every toggle.
            classifyAdapter.setCheckBoxPosition(checkedPosition);
            classifyAdapter.notifyDataSetChanged();
            updateContactLayout();
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$8",
                    new Object[]{"beforeTextChanged", s, new Integer(start), new Integer(count), new Integer(after)});
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$8",
                    new Object[]{"onTextChanged", s, new Integer(start), new Integer(before), new Integer(count)});
            // Shows the length of the whole untrimmed text on every change, so leading and
            // trailing spaces count here although submit trims them.
            setTextCount(String.valueOf(contentEdit.getText().toString().length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$8",
                    new Object[]{"afterTextChanged", s});
        }
    };

    private View.OnClickListener clearImageListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$9", new Object[]{"onClick", v});
            // Passing null empties imagePaths and brings back the add button.
            setImagePaths(null);
        }
    };

    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$10", new Object[]{"onClick", v});
            // Without network, content field or live activity nothing is sent; the keyboard is
            // still hidden so the user sees the toast.
            if (!checkNetToast() || contentEdit == null || !checkActivityValid()) {
                ActivityUtil2.hideKeyboard(getContext(), contentEdit);
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            if (!StringUtils.isBlank(contentPrefix)) {
                stringBuilder.append(contentPrefix);
            }
            // A category row is required only when the adapter has rows; with an empty list the
            // form can be sent without one.
            if (classifyAdapter != null && classifyAdapter.getSuggestClassifyList() != null
                    && classifyAdapter.getSuggestClassifyList().size() > 0) {
                if (classifyAdapter.getCheckBoxPosition() == -1) {
                    toast(R.string.tabs_str_feedback_choice_tips);
                    return;
                }
            }
            String suggest_txt = contentEdit.getText().toString().trim();
            if (Logger.isDebugEnabled()) {
                Logger.verbose(getActivity(), "suggest_txt =" + (suggest_txt == null ? "null" : suggest_txt), new Object[0]);
            }
            if (!TextUtils.isEmpty(suggest_txt)) {
                // Line breaks become spaces before the length check, so a two-line text keeps its
                // character count.
                suggest_txt = suggest_txt.replace('\r', ' ').replace('\n', ' ');
            }
            // Allowed length is 5 to 200 characters after trimming; "abcd" (4) shows the minimum
            // toast and 201 characters show the maximum toast.
            if (TextUtils.isEmpty(suggest_txt) || suggest_txt.length() < 5) {
                String tips = getString(R.string.tabs_str_input_exceed_min, 5);
                toast(tips);
                return;
            }
            if (suggest_txt.length() > 200) {
                String tips = getString(R.string.tabs_str_input_exceed_max, 200);
                toast(tips);
                return;
            }

            // A contact (1..50 chars after trim) is required while updateContactLayout shows the
            // field.
            String contect = contactEdit.getText().toString().trim();
            if (TextUtils.isEmpty(contect) && contactEdit.getVisibility() == View.VISIBLE) {
                String tips = getString(R.string.tabs_str_feedback_input_exceed_min);
                toast(tips);
                return;
            }
            if (!TextUtils.isEmpty(contect) && contect.length() > 50) {
                String tips = getString(R.string.tabs_str_feedback_input_exceed_max, 50);
                toast(tips);
                return;
            }
            // Passing nulls makes isValidDateAndTime read the date and time shown in the footer; a
            // moment later than now shows a toast and stops the submit.
            if (!isValidDateAndTime(null, null)) {
                ActivityUtil2.hideKeyboard(getContext(), contentEdit);
                return;
            }

            // From here the message is built as prefix, "#super#", sub-type title with "#",
            // checked category title with "#", "date time#", then the text. With an empty prefix,
            // super-type "A", no sub-type, row "B" checked, date text d and time text t, the
            // message is "#A#B#d t#" plus the text.
            if (suggestClassify != null && suggestClassify.getSuperClassify() != null && suggestClassify.getSuperClassify().length() > 0) {
                String superType = suggestClassify.getSuperClassify();
                stringBuilder.append("#").append(superType).append("#");
            }

            if (selectedSubType != null && !TextUtils.isEmpty(selectedSubType.title)) {
                if (selectedSubType.joinText == 1) {
                    stringBuilder.append(selectedSubType.title).append("#");
                    Logger.debug(TAG, "[ onSubmit ] title: " + selectedSubType.title + ", joinText: " + selectedSubType.joinText);
                }

                // This title is also appended when it matches and joinText did not already add it.
                if (selectedSubType.joinText != 1 && "其他问题".equals(selectedSubType.title)) {
                    stringBuilder.append(selectedSubType.title).append("#");
                    Logger.debug(TAG, "[ onSubmit ] title: " + selectedSubType.title);
                }
            }
            if (classifyAdapter != null && classifyAdapter.getSuggestClassifyList() != null
                    && classifyAdapter.getSuggestClassifyList().size() > 0) {
                if (classifyAdapter.getCheckBoxPosition() != -1) {
                    // checkBoxPosition is an index into the adapter list without header views, so
                    // it can be used here directly.
                    String classifyCategory = ((SuggestInfo) classifyAdapter.getSuggestClassifyList()
                            .get(classifyAdapter.getCheckBoxPosition())).title;
                    if (!TextUtils.isEmpty(classifyCategory)) {
                        stringBuilder.append(classifyCategory).append("#");
                    }
                }
            }
            // The date and time texts are joined with a single space; this same string goes to the
            // upload as its own argument and into the message.
            String timeFormat = dateText.getText().toString() + " " + timeText.getText().toString();
            Logger.info(TAG, "anwei-sendFeedback timeFormat = " + timeFormat);
            stringBuilder.append(timeFormat).append("#");

            // Hash signs in the user text become spaces, so the text cannot add fields to the
            // '#'-separated header.
            if (!TextUtils.isEmpty(stringBuilder)) {
                if (!TextUtils.isEmpty(suggest_txt)) {
                    suggest_txt = suggest_txt.replace('#', ' ');
                    stringBuilder.append(suggest_txt);
                }
            } else {
                suggest_txt = suggest_txt.replace('#', ' ');
                if (classifyAdapter != null && classifyAdapter.getCheckBoxPosition() == -1) {
                    if (null != suggestClassify) {
                        String category = suggestClassify.getSuperClassify();
                        if (!TextUtils.isEmpty(category)) {
                            stringBuilder.append("#").append(category).append("#");
                        }
                    }
                }
                stringBuilder.append(suggest_txt);
            }

            if (Logger.isDebugEnabled()) {
                Logger.verbose(getActivity(), "suggest_stringBuilder =" + stringBuilder.toString(), new Object[0]);
            }
            // Submit stays disabled while the upload runs; handleSendFeedbackResult, onResume and
            // onDestroyView enable it again.
            if (submitText != null) {
                submitText.setEnabled(false);
                submitText.setClickable(false);
            }
            ActivityUtil2.hideKeyboard(getContext(), contentEdit);
            if (StringUtils.isBlank(timeFormat)) {
                return;
            }
            String uploadImage = "";
            // Only the first selected image is sent; an empty string is passed when no image is
            // selected.
            if (!imagePaths.isEmpty()) {
                uploadImage = imagePaths.get(0);
            }

            showUploadLoading();
            // The app id for the upload comes from the callback, so the provider call is made only
            // when setSuggestDiffApi has supplied one.
            if (suggestDiffApi != null) {
                SuggestClassifyProvider suggestClassifyProvider =
                        (SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class);
                suggestClassifyProvider.sendNewLogUploadFeedback(getActivity(), timeFormat, "", stringBuilder.toString(),
                        suggestDiffApi.getAppId(), contect, uploadImage);
            } else {
                Logger.info(TAG, "mISuggestDiffApi = null 1");
            }
        }
    };

    private void bindBackKeyEvent() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"setScreenPortraitKey"});
        // The listener is built once and reused; it is removed only through unbindBackKeyEvent.
        if (backKeyListener == null) {
            backKeyListener = new DreamerSuggestActivity.KeyEventCallback() {
                @Override
                public boolean onBack() {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$11", new Object[]{"onBack"});
                    if (contentEdit != null) {
                        ActivityUtil2.hideKeyboard(getActivity(), contentEdit);
                    }
                    // While the fragment is visible, back asks the callback to hide it and returns
                    // true to consume the key; when hidden it returns false so the key is handled
                    // elsewhere.
                    if (!isHidden()) {
                        if (Logger.isDebugEnabled()) {
                            Logger.debug(TAG, "SuggestClassifyDetailedFragment is not hideSuggestClassifyDetailed");
                        }
                        if (suggestDiffApi != null) {
                            suggestDiffApi.hideSuggestClassifyDetailed();
                        } else {
                            Logger.info(TAG, "mISuggestDiffApi = null 3");
                        }
                        return true;
                    }
                    if (Logger.isDebugEnabled()) {
                        Logger.debug(TAG, "SuggestClassifyDetailedFragment is hideSuggestClassifyDetailed");
                    }
                    return false;
                }
            };
        }
        // Registration needs both a live activity and the callback; if setSuggestDiffApi has not
        // been called yet, the listener is built but never registered.
        if (!checkActivityValid() || suggestDiffApi == null) {
            Logger.info(TAG, "mISuggestDiffApi = null 4");
            return;
        }
        suggestDiffApi.setIKeyEvent(backKeyListener);
    }

    /**
     * 显示上传的图片
     */
    private void showImages(List<String> imagePaths) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"showImage", imagePaths});
        // With at least one path the first image is loaded, with a loading-color placeholder, and
        // the add button is hidden; with none the add button returns and the old drawable is
        // cleared.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            String imageUrl = imagePaths.get(0);
            ImageCache.loadImage(imageView, imageUrl,
                    new ColorDrawable(getResources().getColor(R.color.tabs_gallery_loading)));
            addImageView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            imageView.setImageDrawable(null);
        }
        // Reads the field, not the parameter; setImagePaths always passes the field, so both are
        // the same list.
        imageHintView.setVisibility(this.imagePaths.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showUploadLoading() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"showUploadLoading"});
        if (loadingDialog == null) {
            loadingDialog = new CommonDialog(getContext());
        }
        // The loading dialog cannot be cancelled when the host is DreamerSuggestActivity; in any
        // other host it can.
        final boolean canCancel = !(getActivity() instanceof DreamerSuggestActivity);
        if (loadingDialog != null) {
            loadingDialog.showLoadingView(getString(R.string.tabs_str_uploading_suggest), canCancel);
        }
    }

    private void setTextCount(String count) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"textChanged", count});
        textCountText.setText(count);
    }

    private void updateContactLayout() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"updateContactLayout"});
        boolean isSMSShow = false;
        // The contact field is hidden only when a row is checked and that row's sms equals 1; with
        // no checked row or an empty list it is shown, which makes it required in the submit
        // listener.
        if (classifyAdapter != null && !classifyAdapter.getSuggestClassifyList().isEmpty()) {
            if (classifyAdapter.getCheckBoxPosition() != -1) {
                int position = classifyAdapter.getCheckBoxPosition();
                SuggestInfo smsInfo = (SuggestInfo) classifyAdapter.getSuggestClassifyList().get(position);
                isSMSShow = smsInfo.sms == 1;
            }
        }
        if (isSMSShow) {
            contactEdit.setVisibility(View.GONE);
        } else {
            contactEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the chip selected, remembers it, and makes the adapter show that sub-type's rows; the
     * sub-type container is shown only when the adapter then has at least one row.
     */
    private void updateSubTypeView(SuggestInfo subType, View view) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"updateSubTypeView", subType, view});
        if (view != null) {
            view.setSelected(true);
        }
        selectedSubTypeView = view;
        selectedSubType = subType;
        classifyAdapter.setSuggestSubTypeData(subType);
        classifyAdapter.notifyDataSetChanged();
        if (classifyAdapter.getCount() != 0) {
            subTypeContainer.setVisibility(View.VISIBLE);
        } else {
            subTypeContainer.setVisibility(View.GONE);
        }
    }

    public void setSuggestDiffApi(SuggestDialogCallback suggestDiffApi) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"setISuggestDiffApi", suggestDiffApi});
        this.suggestDiffApi = suggestDiffApi;
    }

    /**
     * The value is stored even before the views exist, but onCreateView then replaces it with the
     * provider's current classify.
     */
    public void setSuggestClassifyDetailedData(SuggestClassify data) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"setSuggestClassifyDetailedData", data});
        this.suggestClassify = data;
        if (subTypeListView == null || classifyAdapter == null || superTypeText == null || tipsContainer == null) {
            return;
        }
        // Both branches clear the content text, so switching category drops any text typed for the
        // previous one.
        if (null == suggestClassify) {
            tipsContainer.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            if (contentEdit != null) {
                contentEdit.setText(null);
            }
        } else {
            if (!TextUtils.isEmpty(suggestClassify.getSuperClassify())) {
                superTypeText.setText(suggestClassify.getSuperClassify());
            }
            setSuggestClassifyTipsMessage(data.getSuperMessageTips());
            tipsContainer.setVisibility(View.VISIBLE);
            if (contentEdit != null) {
                contentEdit.setText(null);
            }
        }
        // Any earlier row choice is reset; the adapter receives the classify directly only for
        // styles other than 1, because style 1 fills it through the first sub-type chip in
        // initSubTypeViews.
        checkedPosition = -1;
        if ((null != suggestClassify && suggestClassify.getStyle() != 1)) {
            classifyAdapter.setSuggestClassifyDetailedData(suggestClassify);
            classifyAdapter.setCheckBoxPosition(checkedPosition);
            classifyAdapter.notifyDataSetChanged();
        }
        updateViewBySuggestClassify();
        updateContactLayout();
        initSubTypeViews();
    }

    public void setSuggestClassifyTipsMessage(String tipMessage) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"setSuggestClassifyTipsMessage", tipMessage});
        // The tip is shown after a fixed resource prefix, and the first five characters of the
        // combined text get the theme color; an empty tip hides the view.
        if (!TextUtils.isEmpty(tipMessage)) {
            tipsText.setVisibility(View.VISIBLE);
            String suggestStr4 = getResources().getString(R.string.tabs_str_feedback_suggestion_description3);
            tipMessage = suggestStr4 + tipMessage;
            SpannableStringBuilder ssb = new SpannableStringBuilder(tipMessage);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tabs_tv_theme_color)),
                    0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsText.setText(ssb);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses and drops the loading dialog so the next submit creates a new one, enables submit
     * again, then tells the callback the send succeeded.
     */
    public void handleSendFeedbackResult(ClassifyDetailedEvent event) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onSendFeedback", event});
        if (!checkActivityValid()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.hideProgressDialog();
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
        if (submitText != null) {
            submitText.setEnabled(true);
            submitText.setClickable(true);
        }
        if (suggestDiffApi != null) {
            suggestDiffApi.onSendFeedbackSuccess();
        } else {
            Logger.info(TAG, "mISuggestDiffApi = null 2");
        }
    }

    private void openImagePicker() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"addImage"});
        // 2010 is also one of the request codes that onActivityResult accepts; the current
        // imagePaths list is passed along with it.
        SuggestConstantHelper.takePhoto(null, this, 2010, 3, 1, imagePaths, 1, 5242880);
    }

    private void setImagePaths(List<String> imagePaths) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"addImage", imagePaths});
        // The field is cleared and refilled rather than reassigned, so the lists that callers pass
        // are only copied from.
        this.imagePaths.clear();
        if (!StringUtils2.isEmptyList(imagePaths)) {
            this.imagePaths.addAll(imagePaths);
        }
        showImages(this.imagePaths);
    }

    private View generateSubTypeView(SuggestInfo item, int pos) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"generateSubTypeView", item, new Integer(pos)});
        // The chip is inflated without a parent, so it gets explicit FlexboxLayout params: wrap
        // content, with 8 dp right and 10 dp top margins converted to pixels.
        TextView subTypeView = (TextView) inflater.inflate(R.layout.layout_suggest_classify_detailed_sub_type_item, null);
        subTypeView.setText(item.title);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = UserAuthManager.dip2px(getContext(), 8f);
        layoutParams.topMargin = UserAuthManager.dip2px(getContext(), 10f);
        subTypeView.setLayoutParams(layoutParams);
        // The chip at index 0 is selected as it is built, so a style-1 category always starts with
        // its first sub-type shown.
        if (pos == 0) {
            updateSubTypeView(item, subTypeView);
        }
        // The item in the tag is what the shared click listener reads back to know which sub-type
        // was tapped.
        subTypeView.setTag(item);
        subTypeView.setOnClickListener(subTypeclickListeners);
        return subTypeView;
    }

    private void updateViewBySuggestClassify() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"updateViewBySuggestClassify"});
        if (null != suggestClassify && contentEdit != null) {
            contentEdit.setHint(R.string.tabs_str_feedback_input_hint);
        }
    }

    private void initEditListener() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"initEditListener"});
        // Layout changes of the root view and touches on both edits drive the refocusing done in
        // onLayoutChange and onTouch.
        rootView.addOnLayoutChangeListener(this);
        contactEdit.setOnTouchListener(this);
        contentEdit.setOnTouchListener(this);
    }

    private void initSubTypeViews() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"initSubTypeViews"});
        // The chosen sub-type is reset first, so a category without chips leaves selectedSubType
        // null for submit.
        selectedSubType = null;
        selectedSubTypeView = null;
        if (headView == null || suggestClassify == null || suggestClassify.getStyle() != 1
                || suggestClassify.getmClassify() == null || suggestClassify.getmClassify().size() == 0) {
            if (subTypeLayout != null) {
                subTypeLayout.setVisibility(View.GONE);
            }
            return;
        }
        // For style 1 the header title shows a fixed sub-type hint instead of the super-type name
        // set earlier.
        superTypeText.setText(R.string.tabs_str_feedback_sub_type_tips);
        // The chip layout is looked up once; on later calls its old chips are removed before the
        // new category's chips are added.
        if (subTypeLayout == null) {
            subTypeLayout = (FlexboxLayout) headView.findViewById(R.id.feedback_sub_type);
        } else {
            subTypeLayout.removeAllViews();
        }
        subTypeLayout.setVisibility(View.VISIBLE);
        if (subTypeclickListeners == null) {
            subTypeclickListeners = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$5", new Object[]{"onClick", v});
                    SuggestInfo item = (SuggestInfo) v.getTag();
                    // Tapping the chip already selected does nothing; otherwise the old chip is
                    // unselected and the row choice is reset before the new sub-type loads.
                    if (item != null && selectedSubType != item) {
                        if (selectedSubTypeView != null) {
                            selectedSubTypeView.setSelected(false);
                        }
                        checkedPosition = -1;
                        updateSubTypeView(item, v);
                    }
                }
            };
        }
        ArrayList<SuggestInfo> list = suggestClassify.getmClassify();
        for (int i = 0; i < list.size(); i++) {
            SuggestInfo item = list.get(i);
            View view = generateSubTypeView(item, i);
            subTypeLayout.addView(view);
        }
    }

    private boolean isValidDateAndTime(String date, String time) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"isValidDateAndTime", date, time});
        // A null or empty argument falls back to the text shown in the footer, which is what
        // submit relies on.
        String dateStr = StringUtils2.isNullOrEmpty(date) ? dateText.getText().toString() : date;
        String timeStr = StringUtils2.isNullOrEmpty(time) ? timeText.getText().toString() : time;
        long currentTime = System.currentTimeMillis();
        // The current time is formatted and parsed with the same helper as the picked value, so
        // both are compared at the same precision; the picked time gets ":00" to supply the
        // missing seconds.
        String strIssusTime = TimeFormatUtils.formatTime(currentTime, "year-mon-day hour:min:sec");
        long issusTime = YcloudDateUtils.parseTimeText(strIssusTime);
        long pickerTime = YcloudDateUtils.parseTimeText(dateStr + " " + timeStr + ":00");
        // Only a moment after now is rejected; a time equal to now counts as valid.
        if (pickerTime > issusTime) {
            toast(R.string.tabs_str_set_invalid_date);
            return false;
        }
        return true;
    }

    public static SuggestClassifyDetailedFragment newInstance(String contentPrefixStr, String clipPath) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"newInstance", contentPrefixStr, clipPath});
        SuggestClassifyDetailedFragment fragment = new SuggestClassifyDetailedFragment();
        Bundle args = new Bundle();
        args.putString("content_prefix_module", contentPrefixStr);
        // clipPath is stored only when non-empty, so onCreate reads null for it otherwise.
        if (!StringUtils2.isNullOrEmpty(clipPath)) {
            args.putString("clipPath", clipPath);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onCreate", savedInstanceState});
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentPrefix = getArguments().getString("content_prefix_module");
            clipPath = getArguments().getString("clipPath", null);
        }
        // On restore the row choice comes back from the saved state and the category is read again
        // from the provider.
        if (savedInstanceState != null) {
            checkedPosition = savedInstanceState.getInt(SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION, -1);
            suggestClassify = ((SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class))
                    .getCurrentSuggestClassify();
        }
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"onCreateView", inflater, container, savedInstanceState});
        this.inflater = inflater;
        // The layout is inflated without attaching it to the container; the fragment framework
        // adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_layout_suggest_classify_detailed
                , container, false);
        subTypeListView = (ListView) rootView.findViewById(R.id.suggest_feedback_listView);
        subTypeListView.setLongClickable(false);
        headView = inflater.inflate(R.layout.layout_suggest_classifylist_detailed_head, null);
        superTypeText = (TextView) headView.findViewById(R.id.tv_supertype);
        tipsContainer = headView.findViewById(R.id.suggest_tips_container);
        // Header and footer are added before setAdapter at 731, which ListView on older Android
        // versions requires.
        subTypeListView.addHeaderView(headView);
        subTypeListView.setHeaderDividersEnabled(false);
        subTypeListView.setSelector(R.color.tabs_transparent);
        subTypeContainer = headView.findViewById(R.id.suggest_subtype_container);

        //init foot
        footView = inflater.inflate(R.layout.layout_suggest_classifylist_detailed_foot, null);
        dateText = (TextView) footView.findViewById(R.id.suggest_date);
        timeText = (TextView) footView.findViewById(R.id.suggest_time);
        final View divider = footView.findViewById(R.id.suggest_date_divider);
        divider.setVisibility(View.VISIBLE);
        dateText.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        dateText.getPaint().setAntiAlias(true);
        timeText.getPaint().setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        timeText.getPaint().setAntiAlias(true);
        // Date and time start at the current moment, in the formats that isValidDateAndTime and
        // onDateSet also use.
        dateText.setText(TimeFormatUtils.formatTime(System.currentTimeMillis(), "year-mon-day"));
        timeText.setText(TimeFormatUtils.formatTime(System.currentTimeMillis(), "hour:min"));

        FragmentActivity activity = getActivity();
        // The date picker is created only while the activity is alive; if it is not, taps on the
        // date do nothing.
        if (activity != null && !activity.isFinishing()) {
            datePickerDialog = new CustomDatePickerDialog(activity, this);
        }
        ClickThrottle.getDateFormat("yyyy").format(Long.valueOf(System.currentTimeMillis()));
        // Taps on the date are throttled to one per second so the picker cannot be shown twice;
        // the subscription is cleared in onDestroyView.
        disposables.add(UIExtends.Companion.throttleClicks(dateText, 1000L)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$1", new Object[]{"accept", o});
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.isFinishing()) {
                            if (datePickerDialog != null) {
                                datePickerDialog.show(activity.getSupportFragmentManager(), "date");
                            }
                        }
                    }
                }));

        footView.findViewById(R.id.suggest_time_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$2", new Object[]{"onClick", v});
                // The current date text is passed so the time picker knows which day the time
                // belongs to.
                TimePickerUtils.showTimePickerDialog(getActivity(), timeText, dateText.getText().toString());
            }
        });

        contentEdit = (EditText) footView.findViewById(R.id.suggest_content);

        textCountText = (TextView) footView.findViewById(R.id.suggest_text_count);
        contactEdit = (EditText) footView.findViewById(R.id.suggest_contact);
        submitText = (TextView) footView.findViewById(R.id.suggest_submit);
        tipsText = (TextView) footView.findViewById(R.id.suggest_tips_text);
        imageHintView = footView.findViewById(R.id.suggest_image_hint);

        String contact = getResources().getString(R.string.tabs_str_feedback_contact_hint);
        contactEdit.setHint(contact);

        addImageView = footView.findViewById(R.id.img_add);
        RxViewHelper.setOnThrottleClick(addImageView, new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$3", new Object[]{"accept", o});
                openImagePicker();
            }
        });

        clearImageView = footView.findViewById(R.id.img_clear);
        clearImageView.setOnClickListener(clearImageListener);
        imageContainer = footView.findViewById(R.id.rv_image_container);

        imageView = (PressedRecycleImageView) footView.findViewById(R.id.feedback_img);
        imageView.setImageResource(R.color.tabs_gallery_loading);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Tapping the image opens the picker when none is chosen, and otherwise opens the
        // full-screen viewer at index 0.
        RxViewHelper.setOnThrottleClick(imageView, new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$4", new Object[]{"accept", o});
                if (imagePaths.isEmpty()) {
                    openImagePicker();
                } else {
                    INavigatorService navigatorService =
                            (INavigatorService) ServiceLocator.getService(INavigatorService.class);
                    navigatorService.toPhotoListDisplay(getActivity(), imagePaths, 0);
                }
            }
        });

        subTypeListView.addFooterView(footView);
        subTypeListView.setFooterDividersEnabled(false);


        // The provider's current classify always wins here over any value set earlier through
        // setSuggestClassifyDetailedData.
        suggestClassify = ((SuggestClassifyProvider) ServiceLocator.getService(SuggestClassifyProvider.class))
                .getCurrentSuggestClassify();

        if (null == suggestClassify) {
            tipsContainer.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(suggestClassify.getSuperMessageTips())) {
                setSuggestClassifyTipsMessage(suggestClassify.getSuperMessageTips());
            }
            if (!TextUtils.isEmpty(suggestClassify.getSuperClassify())) {
                superTypeText.setText(suggestClassify.getSuperClassify());
            }
            tipsContainer.setVisibility(View.VISIBLE);
        }
        classifyAdapter = new SuggestClassifyDetailedListAdapter(getActivity());
        subTypeListView.setAdapter(classifyAdapter);
        if (null != suggestClassify) {
            // The adapter gets the classify for every style here; for style 1, initSubTypeViews
            // then replaces the rows with the first chip's data.
            classifyAdapter.setSuggestClassifyDetailedData(suggestClassify);
        }
        // Applies a restored row choice, or -1 on a fresh start.
        classifyAdapter.setCheckBoxPosition(checkedPosition);
        classifyAdapter.notifyDataSetChanged();
        submitText.setOnClickListener(submitListener);
        contentEdit.addTextChangedListener(textWatcher);
        subTypeListView.setOnItemClickListener(itemClickListener);
        updateViewBySuggestClassify();
        initEditListener();
        initSubTypeViews();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"onActivityResult", new Integer(requestCode), new Integer(resultCode), data});
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2010 and 2011 return paths under "portrait_clip_key", either as an array or as a
        // single string; the array is read first.
        if (requestCode == 2010
                || requestCode == 2011) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String[] pathArr = data.getStringArrayExtra("portrait_clip_key");
                if (pathArr == null) {
                    String path = data.getStringExtra("portrait_clip_key");
                    if (path != null) {
                        List<String> imagePaths = new ArrayList<>(1);
                        imagePaths.add(path);
                        setImagePaths(imagePaths);
                    }
                } else {
                    List<String> imagePaths = Arrays.asList(pathArr);
                    setImagePaths(imagePaths);
                }
            }
        } else if (requestCode == 3000) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<String> selectResults = data.getStringArrayListExtra("result_preview_photos");
                setImagePaths(selectResults);
            }
        }
        Logger.infoFormat(TAG, "mUploadPhotoPaths:%s", new Object[]{imagePaths});
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"onDateSet", view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)});
        // Calendar.MONTH is zero-based like the picker's month, so both compare directly; any
        // year, month or day past today is refused with a toast.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DATE);
        if (year > y ||
                (year == y &&
                        (monthOfYear > m || (monthOfYear == m && dayOfMonth > d)))) {
            toast(R.string.tabs_str_set_invalid_date);
            return;
        }
        // the picker's month is zero-based
        monthOfYear++;
        // Month and day are padded to two digits: month index 2 becomes "03" and day 7 becomes
        // "07".
        String strMon = "";
        if (monthOfYear < 10) {
            strMon = "0";
        }
        String strDay = "";
        if (dayOfMonth < 10) {
            strDay = "0";
        }
        String startYearTime = year + "-" + strMon + monthOfYear + "-" + strDay + dayOfMonth;
        // Called only for its toast when the picked date with the shown time lies in the future;
        // the date text is written either way, and submit checks again.
        isValidDateAndTime(startYearTime, timeText.getText().toString());
        dateText.setText(startYearTime);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onSaveInstanceState", outState});
        super.onSaveInstanceState(outState);
        // Only the row choice is saved; the category itself is read back from the provider in
        // onCreate.
        outState.putInt(SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION, checkedPosition);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"onViewCreated", view, savedInstanceState});
        super.onViewCreated(view, savedInstanceState);
        // An image passed through newInstance is shown as soon as the view exists.
        if (!StringUtils2.isNullOrEmpty(clipPath)) {
            setImagePaths(Collections.singletonList(clipPath));
        }
        // Needs the callback already set, so setSuggestDiffApi has to be called before this point.
        bindBackKeyEvent();
    }

    @Override
    public void onEventBind() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onEventBind"});
        super.onEventBind();
        // One proxy is created and reused for each bind; onEventUnBind releases it.
        if (eventBinder == null) {
            eventBinder = new ClassifyDetailedEventProxy();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onEventUnBind"});
        super.onEventUnBind();
        if (eventBinder != null) eventBinder.unBindEvent();
    }

    @Override
    public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, final int bottom) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment",
                new Object[]{"onLayoutChange", view, new Integer(i), new Integer(i1), new Integer(i2), new Integer(i3),
                        new Integer(i4), new Integer(i5), new Integer(i6), new Integer(bottom)});
        // 收起键盘恢复编辑框
        if (bottom != 0 && i3 != 0 && bottom - i3 > 150 && focusedEdit != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_SuggestClassifyDetailedFragment$6", new Object[]{"run"});
                    focusedEdit.setFocusable(true);
                    focusedEdit.setFocusableInTouchMode(true);
                    focusedEdit.requestFocus();
                }
            }, 500);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onTouch", v, event});
        int id = v.getId();
        // Touching the contact field makes the content field non-focusable so it cannot take focus
        // back; touching the content field makes it focusable again.
        if (id == R.id.suggest_contact) {
            focusedEdit = contactEdit;
            contentEdit.setFocusable(false);
            contentEdit.setFocusableInTouchMode(false);
        } else if (id == R.id.suggest_content) {
            focusedEdit = contentEdit;
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
        }
        // Returning false lets the edit fields handle the touch as usual.
        return false;
    }

    @Override
    public void onResume() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onResume"});
        super.onResume();
        // Enables submit again in case an earlier submit disabled it and no result arrived before
        // the fragment paused.
        if (submitText != null) {
            submitText.setEnabled(true);
            submitText.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onDestroy"});
        super.onDestroy();
    }

    private void unbindBackKeyEvent() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"removeScreenPortraitKey"});
        if (null != backKeyListener) {
            // The listener is removed and cleared only when the activity is alive and the callback
            // is set; otherwise it stays, and a later bind reuses it.
            if (checkActivityValid() && suggestDiffApi != null) {
                suggestDiffApi.removeIKeyEvent(backKeyListener);
                backKeyListener = null;
            } else {
                Logger.info(TAG, "mISuggestDiffApi = null 5");
            }
        }
    }

    @Override
    public void onDestroyView() {
        LogInjectManager.info("Inject_SuggestClassifyDetailedFragment", new Object[]{"onDestroyView"});
        // The back handler is removed first, so back presses no longer reach this fragment once
        // its views are gone.
        unbindBackKeyEvent();
        if (submitText != null) {
            submitText.setEnabled(true);
            submitText.setClickable(true);
        }
        // dismissAllowingStateLoss lets the picker close even after the activity state has been
        // saved.
        if (datePickerDialog != null && datePickerDialog.isAdded()) {
            datePickerDialog.dismissAllowingStateLoss();
        }
        disposables.clear();
        // A running upload dialog is closed and dropped here, so it cannot outlive the view.
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.hideProgressDialog();
            loadingDialog.dismissDialog();
            loadingDialog = null;
        }
        super.onDestroyView();
    }
}
