// Stand-in for the base UI library's half-screen popup: a dialog fragment at the bottom of the screen
// whose content the subclass adds to a vertical container (onCreateView(inflater, container, state));
// clickOutsideDismiss() says whether a touch outside closes it.
package com.yy.peiwan.baseui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.yy.android.sniper.api.event.EventCompat;

public abstract class BaseHalfPopupComponent extends DialogFragment implements EventCompat {
    public int getContentType() {
        return 0;
    }

    public int getTitleType() {
        return 0;
    }

    /** the layout inflated into the container before onCreateView(inflater, container, state); 0: none */
    public int getLayoutResId() {
        return 0;
    }

    protected boolean clickOutsideDismiss() {
        return true;
    }

    protected abstract void onCreateView(LayoutInflater inflater, LinearLayout dialogContainer, Bundle savedInstanceState);

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onEventBind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(clickOutsideDismiss());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout dialogContainer = new LinearLayout(inflater.getContext());
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        if (getLayoutResId() != 0) inflater.inflate(getLayoutResId(), dialogContainer, true);
        onCreateView(inflater, dialogContainer, savedInstanceState);
        return dialogContainer;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
    }

    @Override
    public void onDestroy() {
        onEventUnBind();
        super.onDestroy();
    }
}
