// Stand-in for the app bridge's auth service key (Darts): auto login, logout and the web token.
// The plug-in's core.auth.AuthCoreImpl extends it.
package com.yy.mobile.ylink.bridge.coreapi;

public abstract class AuthCoreApi {
    public abstract void autoLogin();

    public abstract void logout();

    public abstract String getWebToken();
}
