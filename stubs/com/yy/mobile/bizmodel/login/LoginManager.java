// Stand-in for the account SDK's login state: who is signed in. It starts signed in as a plain
// test user; the host or a test signs in another user with login(...) and out with logout(). Each
// change is posted on the app event bus (event.LoginSucceedEvent / event.LogoutEvent). While
// signed out the uid reads 0 and the last login's uid stays readable.
package com.yy.mobile.bizmodel.login;

import android.content.Context;

import com.yy.mobile.EventBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.Logger;

import event.LoginSucceedEvent;
import event.LogoutEvent;

public final class LoginManager {
    public static final LoginInfo TEST_USER = new LoginInfo(10001L, 20001L, "test-user", "", "test-session-1");

    private static volatile LoginInfo current = TEST_USER;
    private static volatile LoginInfo last = TEST_USER;
    private static volatile LoginInfo lastLogout;
    /** Numbers the logins of this run: 1 for the starting test user, +1 for each login(). */
    private static final java.util.concurrent.atomic.AtomicLong SESSION = new java.util.concurrent.atomic.AtomicLong(1);

    private LoginManager() {
    }

    /** Signs info in (replacing any current login) and posts LoginSucceedEvent. */
    public static void login(LoginInfo info) {
        if (info == null || info.uid <= 0) throw new IllegalArgumentException("login needs a uid > 0");
        current = info;
        last = info;
        SESSION.incrementAndGet();
        Logger.info("LoginManager", "login uid=%d", info.uid);
        EventBus.getDefault().post(new LoginSucceedEvent(info));
    }

    /** Signs the current user out and posts LogoutEvent; does nothing when nobody is signed in. */
    public static void logout() {
        LoginInfo was = current;
        if (was == null) return;
        current = null;
        lastLogout = was;
        Logger.info("LoginManager", "logout uid=%d", was.uid);
        EventBus.getDefault().post(new LogoutEvent(was.uid));
    }

    public static LoginInfo getLoginInfo() { return current; }
    public static LoginInfo getLoginUserInfo() { return current; }
    public static LoginInfo getLastLoginAccount() { return last; }
    public static LoginInfo getLastLogoutAccount() { return lastLogout; }

    public static boolean isLogin() { return current != null; }
    public static boolean isLoggedIn() { return current != null; }
    public static boolean isLogined() { return current != null; }

    public static long getUid() {
        LoginInfo info = current;
        return info == null ? 0L : info.uid;
    }

    public static long getUserId() { return getUid(); }
    public static long getUserID() { return getUid(); }
    public static long currentUserId() { return getUid(); }
    public static long getCurrentUid() { return getUid(); }
    public static long getLoginUid() { return getUid(); }

    public static long getYyuid() {
        LoginInfo info = current;
        return info == null ? 0L : info.yyuid;
    }

    public static long getYyUid() { return getYyuid(); }

    public static long getLastLoginUid() {
        LoginInfo info = last;
        return info == null ? 0L : info.uid;
    }

    /** The current login's web token (ticket), "" when signed out. */
    public static String getWebToken() {
        LoginInfo info = current;
        return info == null ? "" : info.webToken;
    }

    /** The number of the current login session, 0 when signed out. */
    public static long getSessionId() {
        return current == null ? 0L : SESSION.get();
    }

    public static Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
