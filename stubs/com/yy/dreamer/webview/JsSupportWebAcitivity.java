// Stand-in for the host's web page activity with the JS bridge: in the page layout (root signRoot), a title bar
// (title from the extra "yywebtitle", a right-hand slot subclasses fill) over a SafeWebView that loads the extra "yyweburl".
// onWebViewFetched() runs once the web view exists (subclasses add their API modules there).
package com.yy.dreamer.webview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.peiwan.baseui.BaseActivity;

public class JsSupportWebAcitivity extends BaseActivity {
    public static final String EXTRA_URL = "yyweburl";
    public static final String EXTRA_TITLE = "yywebtitle";

    /** The title bar: the page title and a right-hand view slot. */
    public static class TitleBar extends LinearLayout {
        private final TextView title;
        private final FrameLayout right;

        public TitleBar(android.content.Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            title = new TextView(context);
            right = new FrameLayout(context);
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(right, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public TextView getTitleView() {
            return title;
        }

        public void setRightView(View view) {
            right.removeAllViews();
            if (view != null) right.addView(view);
        }

        public View getRightView() {
            return right.getChildCount() == 0 ? null : right.getChildAt(0);
        }
    }

    protected WebView webView;
    protected TitleBar titleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(com.yy.mobile.plugin.dreamerhomex.R.layout.js_support_web_activity, null);
        titleFragment = new TitleBar(this);
        String title = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_TITLE);
        titleFragment.getTitleView().setText(title == null ? "" : title);
        root.addView(titleFragment);
        SafeWebView safeWebView = new SafeWebView(this);
        safeWebView.getSettings().setJavaScriptEnabled(true);
        webView = safeWebView;
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        onWebViewFetched();
        String url = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_URL);
        if (url != null && !url.isEmpty()) {
            safeWebView.loadPage(url);
        }
    }

    /** The web view exists; subclasses set it up here. */
    protected void onWebViewFetched() {
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onDestroy() {
        if (webView instanceof SafeWebView) {
            ((SafeWebView) webView).release(this);
        }
        super.onDestroy();
    }
}
