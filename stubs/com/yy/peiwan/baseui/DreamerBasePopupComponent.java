// Stand-in for the base UI library's popup component of this app: a BasePopupComponent with a main-thread
// handler, toasts, a loading dialog, and a hook for the subclass to handle the status bar area
// (handleStatusBar returns whether it did).
package com.yy.peiwan.baseui;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.peiwan.baseui.widget.dialog.CommonDialog;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

public class DreamerBasePopupComponent extends BasePopupComponent {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonDialog loading;

    public boolean handleStatusBar(Dialog dialog, View container, int statusBarHeight) {
        return false;
    }

    public Handler getHandler() {
        return handler;
    }

    public void toast(String text) {
        ToastUtil.show(text);
    }

    public void toast(int resId) {
        if (getContext() != null) ToastUtil.show(getContext().getString(resId));
    }

    public void showLoading(String text) {
        if (getContext() == null) return;
        if (loading == null) loading = new CommonDialog(getContext());
        loading.showLoadingView(text, true);
    }

    public void hideLoading() {
        if (loading != null) loading.hideProgressDialog();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        super.onDestroy();
    }
}
