// Stand-in for the base UI library's configurable popup: a dialog fragment whose window follows the
// subclass's Builder (theme, gravity, size, animation, dim, cancel rules) and whose content is the
// subclass's layout (getLayoutId(), by default layoutId()); it binds the subclass's events while created.
package com.yy.peiwan.baseui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;


import com.yy.android.sniper.api.event.EventCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePopupComponentAdapter extends DreamerBasePopupComponent implements EventCompat {
    public static class Builder {
        int theme;
        int gravity = Gravity.CENTER;
        int animStyle;
        float dimAmount = -1;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        ViewGroup.LayoutParams layoutParams;

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setGravity(int gravity) {
            return gravity(gravity);
        }

        public Builder layoutParams(ViewGroup.LayoutParams params) {
            layoutParams = params;
            return this;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams params) {
            return layoutParams(params);
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public Builder canceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            return canceledOnTouchOutside(cancel);
        }

        public Builder dimAmount(float amount) {
            dimAmount = amount;
            return this;
        }

        public Builder setAnimStyle(int style) {
            animStyle = style;
            return this;
        }
    }

    private Builder builder;
    private DialogInterface.OnDismissListener onDismissListener;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** keeps d until this popup is destroyed */
    public void bindLifecycle(Disposable d) {
        if (d != null) disposables.add(d);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) onDismissListener.onDismiss(dialog);
    }

    public Builder builder() {
        return new Builder();
    }

    public int layoutId() {
        return 0;
    }

    public int getLayoutId() {
        return layoutId();
    }

    @Override
    public void onEventBind() {
    }

    @Override
    public void onEventUnBind() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        builder = builder();
        if (builder.theme != 0) setStyle(STYLE_NO_TITLE, builder.theme);
        setCancelable(builder.cancelable);
        onEventBind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutId();
        return layout == 0 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = builder.gravity;
        if (builder.layoutParams != null) {
            attrs.width = builder.layoutParams.width;
            attrs.height = builder.layoutParams.height;
        }
        if (builder.dimAmount >= 0) attrs.dimAmount = builder.dimAmount;
        if (builder.animStyle != 0) attrs.windowAnimations = builder.animStyle;
        window.setAttributes(attrs);
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        onEventUnBind();
        super.onDestroy();
    }
}
