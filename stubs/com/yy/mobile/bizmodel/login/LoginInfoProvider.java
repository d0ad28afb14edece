// Stand-in for the base SDK's login-info accessor: the signed-in account of LoginManager (null when
// signed out).
package com.yy.mobile.bizmodel.login;

public final class LoginInfoProvider {
    private LoginInfoProvider() {
    }

    public static LoginInfo getLoginInfo() {
        return LoginManager.getLoginInfo();
    }
}
