// Stand-in for the web-view SDK's JavaScript API module: a named module that a web page calls
// (invoke(method, param, callback, webView)); results go back to the page through the callback.
// Handler is one method of a module that needs the calling web view.
package com.yy.common.javascript.apiModule;

import android.webkit.WebView;

public interface IApiModule {
    /** Hands a result (JavaScript text) back to the calling page. */
    interface Callback {
        void invokeCallback(String result);
    }

    interface Handler {
        String invoke(WebView view, String params, Callback callback);
    }

    String moduleName();

    String invoke(String method, String param, Callback callback, WebView webView);

    void release();
}
