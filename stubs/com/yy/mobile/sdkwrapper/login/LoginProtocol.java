// Stand-in for the login SDK wrapper's protocol: the web token of the logged-in session (the
// sign-in stand-in's session id; empty when nobody is logged in).
package com.yy.mobile.sdkwrapper.login;

import com.yy.mobile.bizmodel.login.LoginManager;

public class LoginProtocol {

    public static final class Factory {
        private static final LoginProtocol PROTOCOL = new LoginProtocol();

        private Factory() {
        }

        public static LoginProtocol getProtocol() {
            return PROTOCOL;
        }
    }

    public String getWebToken() {
        return LoginManager.isLogin() ? LoginManager.getWebToken() : "";
    }
}
