// Stand-in for the base SDK's third-party sign-in kinds.
package com.yy.mobile.bizmodel.login;

public enum ThirdType {
    NONE,
    QQ,
    WECHAT,
    WEIBO
}
