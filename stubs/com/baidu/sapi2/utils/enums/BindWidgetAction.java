// Stand-in for the passport sign-in service's bind-widget actions.
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
    BIND_MOBILE,
    REBIND_MOBILE
}
