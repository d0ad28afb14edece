// Stand-in for the passport sign-in service's account manager: holds the current passport session;
// signed in while a session is set (setSession / logout).
package com.baidu.sapi2;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private SapiAccount session;

    public static SapiAccountManager getInstance() { return INSTANCE; }

    public synchronized boolean isLogin() { return session != null; }

    /** The current session, or null when no passport account is signed in. */
    public synchronized SapiAccount getSession() { return session; }

    public synchronized void setSession(SapiAccount account) { session = account; }

    public synchronized void logout() { session = null; }
}
