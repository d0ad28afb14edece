// Stand-in for the passport sign-in service's bind-widget request: the action and the session.
package com.baidu.sapi2.dto;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

public class WebBindWidgetDTO {
    public BindWidgetAction bindWidgetAction;
    public String bduss;
    public boolean handleLogin;
}
