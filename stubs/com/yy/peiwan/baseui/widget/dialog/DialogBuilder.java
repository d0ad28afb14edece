// Stand-in for the base UI's list-dialog builder: shows the rows (DialogManager's list dialog) with a
// cancel button; the cancel callback gets the dialog.
package com.yy.peiwan.baseui.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class DialogBuilder {
    private final DialogManager manager;

    public DialogBuilder(Context context) {
        manager = new DialogManager(context);
    }

    public void showItems(List<DialogItem> items, CharSequence cancelText) {
        manager.showListDialog(null, items, cancelText);
    }

    public void showItemsWithCancel(CharSequence title, List<DialogItem> items, CharSequence cancelText,
                                    DialogInterface.OnCancelListener onCancel) {
        manager.showListDialog(title, items, null, cancelText,
                onCancel == null ? null : () -> onCancel.onCancel(manager.getDialog()));
    }
}
