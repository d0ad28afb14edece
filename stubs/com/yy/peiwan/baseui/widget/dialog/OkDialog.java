// Stand-in for the base UI library's OK dialog: a DialogManager for messages with one button.
package com.yy.peiwan.baseui.widget.dialog;

import android.content.Context;

public class OkDialog extends DialogManager {
    public OkDialog(Context context) {
        super(context);
    }
}
