// Stand-in for the app's login-status key (Darts): web token, login state, login flag and uid of
// the current account. The plug-in's core.auth.LoginStatusImpl implements it.
package com.yy.core.auth;

public interface ILoginStatus {
    String getWebToken();

    IAuthCore.LoginState getLoginState();

    boolean isLogin();

    long loginUid();
}
