/*
 * Shows the sign page as a transparent web screen and announces when it closes. onCreate clears
 * the window background and turns off fitsSystemWindows on one view, and handleStatusBar makes the
 * status bar transparent. onWebViewFetched clears the web view and page root backgrounds once the
 * web view exists. finish posts SignedDismissEvent, which SignStateEventProxy delivers to a
 * SignPopupTask, and both exit paths play a bottom slide animation.
 */
package com.yy.mobile.plugin.dreamerhome.home;

import signevent.SignedDismissEvent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.dreamer.webview.JsSupportWebAcitivity;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.R;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.util.StatusBarUtil;

public class SignNewActivity extends JsSupportWebAcitivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogInjectManager.info("Inject_SignNewActivity", new Object[]{"onCreate", savedInstanceState});
        Logger.debug("SignActivity", "onCreate");
        super.onCreate(savedInstanceState);
        // A ColorDrawable of 0 is fully transparent, so whatever lies behind the window shows
        // through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        View contentView = findViewById(2131297472);
        // Guarded because the view may be absent from the inflated layout.
        if (contentView != null) {
            contentView.setFitsSystemWindows(false);
        }
    }

    protected boolean handleStatusBar(int layoutId) {
        LogInjectManager.info("Inject_SignNewActivity", new Object[]{"handleStatusBar", layoutId});
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarLightMode(this);
        // Returns true after setting up the status bar itself.
        return true;
    }

    @Override
    protected void onWebViewFetched() {
        LogInjectManager.info("Inject_SignNewActivity", new Object[]{"onWebViewFetched"});
        super.onWebViewFetched();
        // Backgrounds are cleared only once the base class has supplied a web view.
        if (webView != null) {
            Logger.debug("SignActivity", "set webview transparent");
            webView.setBackgroundColor(getResources().getColor(R.color.transparent));
            // signRoot is the root of the web page layout (the web activity inflates it before the web view arrives).
            findViewById(R.id.signRoot).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void finish() {
        LogInjectManager.info("Inject_SignNewActivity", new Object[]{"finish"});
        super.finish();
        Logger.debug("SignActivity", "finish");
        // Posted on every finish of this activity, so listeners learn of the dismissal however the
        // page closes.
        EventBus.getDefault().post(new SignedDismissEvent());
        // overridePendingTransition must follow finish directly to replace the default exit
        // animation.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    public void onBackPressed() {
        LogInjectManager.info("Inject_SignNewActivity", new Object[]{"onBackPressed"});
        super.onBackPressed();
        // Set after super so the slide replaces the default animation on back navigation.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

}
