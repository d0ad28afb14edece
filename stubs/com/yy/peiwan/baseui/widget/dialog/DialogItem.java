// Stand-in for the base UI library's dialog row: a text (or a custom view) and what a click on it does.
package com.yy.peiwan.baseui.widget.dialog;

import android.view.View;

public class DialogItem {
    public interface DialogClickListener {
        void onClick();
    }

    public String text;
    /** a name for the row (tests and statistics find it by this) */
    public String tag;
    public int type;
    public View customView;
    /** the row's text colour (0 = the dialog's default) */
    public int textColor;
    public DialogClickListener listener;

    public DialogItem(String text, DialogClickListener listener) {
        this(text, null, 0, listener);
    }

    public DialogItem(int type, DialogClickListener listener) {
        this(null, null, type, listener);
    }

    public DialogItem(String text, String tag, int type, DialogClickListener listener) {
        this.text = text;
        this.tag = tag;
        this.type = type;
        this.listener = listener;
    }
}
