// Stand-in for the base UI library's dialog manager: shows one dialog at a time on its context (message
// with OK/Cancel (by default 确定/取消), OK only, a list of DialogItems, a custom view, a loading text) with android.app.AlertDialog,
// and calls the listener of the button or row the user picks.
package com.yy.peiwan.baseui.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class DialogManager {
    public interface OkCancelListener {
        void onOk();

        void onCancel();
    }

    public interface DialogOkListener {
        void onOk();
    }

    protected final Context context;
    private boolean canceledOnClickBackKey = true;
    private boolean canceledOnClickOutside = true;
    private Dialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setCanceledOnClickBackKey(boolean cancel) {
        canceledOnClickBackKey = cancel;
    }

    public void setCanceledOnClickOutside(boolean cancel) {
        canceledOnClickOutside = cancel;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void showOkCancelDialog(CharSequence message, boolean cancelable, OkCancelListener listener) {
        showOkCancelDialog(null, message, "确定", "取消", cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                                   OkCancelListener listener) {
        showOkCancelDialog(null, message, okText, cancelText, true, listener);
    }

    public void showOkCancelDialog(CharSequence message, CharSequence okText, CharSequence cancelText,
                                   boolean cancelable, OkCancelListener listener) {
        showOkCancelDialog(null, message, okText, cancelText, cancelable, listener);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText,
                                   CharSequence cancelText, boolean cancelable, OkCancelListener listener) {
        AlertDialog.Builder builder = builder(title, message, cancelable)
                .setPositiveButton(okText, (d, w) -> {
                    if (listener != null) listener.onOk();
                })
                .setNegativeButton(cancelText, (d, w) -> {
                    if (listener != null) listener.onCancel();
                });
        if (listener != null) {
            builder.setOnCancelListener(d -> listener.onCancel());
        }
        show(builder, cancelable);
    }

    public void showOkCancelDialog(CharSequence title, CharSequence message, CharSequence okText,
                                   CharSequence cancelText, boolean cancelable, boolean canceledOnTouchOutside,
                                   OkCancelListener listener) {
        showOkCancelDialog(title, message, okText, cancelText, cancelable, listener);
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** the OK/Cancel dialog, with its title line only when showTitle */
    public void setOkCancelDialogContainer(boolean showTitle, CharSequence title, CharSequence message,
                                           CharSequence okText, CharSequence cancelText, boolean cancelable,
                                           OkCancelListener listener) {
        showOkCancelDialog(showTitle ? title : null, message, okText, cancelText, cancelable, listener);
    }

    /** the same, with the dialog's message gravity and an optional view (this stand-in shows the text plainly) */
    public void setOkCancelDialogContainer(boolean showTitle, CharSequence title, CharSequence message,
                                           CharSequence okText, CharSequence cancelText, boolean cancelable,
                                           OkCancelListener listener, boolean canceledOnTouchOutside, int gravity,
                                           boolean htmlMessage, View extraView) {
        setOkCancelDialogContainer(showTitle, title, message, okText, cancelText, cancelable, listener);
        if (dialog != null) dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void showOkDialog(CharSequence message, CharSequence okText, DialogOkListener listener) {
        showOkDialog(null, message, okText, true, canceledOnClickOutside, listener);
    }

    public void showOkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside,
                             DialogOkListener listener) {
        showOkDialog(null, message, "确定", cancelable, canceledOnTouchOutside, listener);
    }

    public void showOkDialog(CharSequence title, CharSequence message, boolean cancelable, CharSequence okText,
                             DialogOkListener listener) {
        showOkDialog(title, message, okText, cancelable, canceledOnClickOutside, listener);
    }

    /** hasTitle: show the title line; messageCentered: centre the message (this stand-in shows it plainly) */
    public void showOkDialog(CharSequence title, CharSequence message, CharSequence okText, boolean cancelable,
                             boolean canceledOnTouchOutside, boolean hasTitle, boolean messageCentered,
                             DialogOkListener listener) {
        showOkDialog(hasTitle ? title : null, message, okText, cancelable, canceledOnTouchOutside, listener);
    }

    private void showOkDialog(CharSequence title, CharSequence message, CharSequence okText, boolean cancelable,
                              boolean canceledOnTouchOutside, DialogOkListener listener) {
        AlertDialog.Builder builder = builder(title, message, cancelable)
                .setPositiveButton(okText, (d, w) -> {
                    if (listener != null) listener.onOk();
                });
        show(builder, cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** a message with one button labelled label */
    public void showOkAndLabelDialog(CharSequence message, CharSequence label, boolean cancelable,
                                     DialogOkListener listener) {
        showOkDialog(null, message, label, cancelable, canceledOnClickOutside, listener);
    }

    public void showListDialog(CharSequence title, List<DialogItem> items, CharSequence cancelText) {
        showListDialog(title, items, null, cancelText, null);
    }

    public void showListDialog(CharSequence title, List<DialogItem> items, CharSequence message,
                               CharSequence cancelText, DialogItem.DialogClickListener cancelListener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (DialogItem item : items) {
            View row = item.customView;
            if (row == null) {
                TextView text = new TextView(context);
                text.setText(item.text);
                text.setPadding(pad, pad, pad, pad);
                if (item.textColor != 0) text.setTextColor(item.textColor);
                row = text;
            }
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            if (item.tag != null) {
                row.setTag(item.tag);
            }
            row.setOnClickListener(v -> {
                dismissDialog();
                if (item.listener != null) item.listener.onClick();
            });
            list.addView(row);
        }
        AlertDialog.Builder builder = builder(title, message, true).setView(list);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (cancelListener != null) cancelListener.onClick();
            });
        }
        show(builder, true);
    }

    public void showPopupDialog(CharSequence title, List<DialogItem> items, CharSequence cancelText) {
        showListDialog(title, items, cancelText);
    }

    public void showConfirmDialog(List<DialogItem> items, CharSequence cancelText) {
        showListDialog(null, items, cancelText);
    }

    /** a list of choices titled title; the back key or outside picks cancelItem */
    public void showItemDialog(int type, CharSequence title, List<DialogItem> items, DialogItem cancelItem) {
        showListDialog(title, items, null, cancelItem == null ? null : cancelItem.text,
                cancelItem == null ? null : cancelItem.listener);
    }

    public void showCustomDialog(View view, boolean cancelable, DialogOkListener dismissListener) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        AlertDialog.Builder builder = builder(null, null, cancelable).setView(view);
        if (dismissListener != null) {
            builder.setOnDismissListener(d -> dismissListener.onOk());
        }
        show(builder, cancelable);
    }

    public void showLoadingView(CharSequence text, boolean cancelable) {
        LinearLayout box = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView label = new TextView(context);
        label.setText(text);
        label.setPadding(pad, 0, 0, 0);
        box.addView(label);
        show(builder(null, null, cancelable).setView(box), cancelable);
    }

    public void hideProgressDialog() {
        dismissDialog();
    }

    protected AlertDialog.Builder builder(CharSequence title, CharSequence message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable && canceledOnClickBackKey);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(message)) builder.setMessage(message);
        return builder;
    }

    protected Dialog show(AlertDialog.Builder builder, boolean cancelable) {
        dismissDialog();
        AlertDialog shown = builder.create();
        shown.setCanceledOnTouchOutside(cancelable && canceledOnClickOutside);
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            shown.show();
        }
        dialog = shown;
        return shown;
    }
}
