// Stand-in for the base UI library's common dialog: the DialogManager that screens hand out
// (getDialogManager()) and that code creates on any context.
package com.yy.peiwan.baseui.widget.dialog;

import android.content.Context;

public class CommonDialog extends DialogManager {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, boolean canceledOnClickBackKey, boolean canceledOnClickOutside) {
        super(context);
        setCanceledOnClickBackKey(canceledOnClickBackKey);
        setCanceledOnClickOutside(canceledOnClickOutside);
    }
}
