// Stand-in for the base UI library's title bar view: a back (left) view, a title and a right view in a
// row; setOnTitleClickListener gets the clicks of all three.
package com.yy.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_menu_revert);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        rightView = new TextView(context);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getLeftView() {
        return leftView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getRightView() {
        return rightView;
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
        titleView.setOnClickListener(listener);
        rightView.setOnClickListener(listener);
    }

    /** background colour, or drawable when it is not null */
    public void setBackground(int color, Drawable drawable) {
        setBackground(drawable != null ? drawable : new ColorDrawable(color));
    }
}
