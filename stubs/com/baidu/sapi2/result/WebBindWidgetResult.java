// Stand-in for the passport sign-in service's bind-widget result.
package com.baidu.sapi2.result;

public class WebBindWidgetResult extends SapiResult {
}
