// Stand-in for the pendant SDK's pendant widget: a ConstraintLayout holding the pendant's active bar, its
// content view and a close button; the layout setters of a slot constrain these children by id.
package com.yy.mobile.pendantview.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class PendantView extends ConstraintLayout {
    private final View activeBar;
    private final View pendantView;
    private final View closeButton;

    public PendantView(Context context) {
        super(context);
        setId(View.generateViewId());
        activeBar = add(new android.widget.FrameLayout(context));
        pendantView = add(new ImageView(context));
        closeButton = add(new ImageView(context));
    }

    private View add(View child) {
        child.setId(View.generateViewId());
        addView(child);
        return child;
    }

    public View getActiveBar() {
        return activeBar;
    }

    public View getPendantView() {
        return pendantView;
    }

    public View getCloseButton() {
        return closeButton;
    }
}
