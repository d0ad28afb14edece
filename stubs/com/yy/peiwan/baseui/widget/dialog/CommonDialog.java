// Stand-in for the base UI library's common dialog: the DialogManager that screens hand out
// (getDialogManager()) and that code creates on any context.
package com.yy.peiwan.baseui.widget.dialog;

import android.content.Context;

import com.yy.core.cloudgamequeue.bean.ConfirmingMessageBean;

public class CommonDialog extends DialogManager {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, boolean canceledOnClickBackKey, boolean canceledOnClickOutside) {
        super(context);
        setCanceledOnClickBackKey(canceledOnClickBackKey);
        setCanceledOnClickOutside(canceledOnClickOutside);
    }

    /** the enter-game offer of a queued play with its countdown (EnterGameConfirmDialog) */
    public void showConfirmDialog(ConfirmingMessageBean bean, EnterGameConfirmDialog.CountDownCallback countDown,
                                  EnterGameConfirmDialog.ConfirmCallback confirm) {
        EnterGameConfirmDialog.show(this, bean, countDown, confirm);
    }

    /** a titled list of items with a cancel row (the same list dialog as showListDialog) */
    public void showItems(CharSequence title, java.util.List<DialogItem> items, CharSequence cancelText) {
        showListDialog(title, items, cancelText);
    }
}
