// Stands in for the account SDK's auth entry: C() is the signed-in session's web token (the
// sign-in stand-in's session), or null when signed out.
package com.yy.udbauth;

import com.yy.mobile.bizmodel.login.LoginManager;

public final class AuthSDK {
    private AuthSDK() {
    }

    public static String C() {
        return LoginManager.isLogin() ? LoginManager.getWebToken() : null;
    }
}
