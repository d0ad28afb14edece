// Stand-in for the passport sign-in service's bind-widget callback: told the widget's outcome.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.WebBindWidgetResult;

public abstract class WebBindWidgetCallback {
    public abstract void onFinish(WebBindWidgetResult result);
}
