// Stands in for the base SDK's web-page fragment: shows the page of its "yyweburl" argument in a WebView
// (JavaScript on; "disableRefresh" and "webviewFeature" are the base SDK's options and kept as given).
package com.yy.dreamer.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import web.WebViewProxy;

public class WebViewFragment extends Fragment implements WebViewProxy {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getArguments() == null ? null : getArguments().getString("yyweburl");
        if (url != null && !url.isEmpty()) webView.loadUrl(url);
        return webView;
    }
}
