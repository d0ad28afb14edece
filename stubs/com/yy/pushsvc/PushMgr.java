// Stand-in for the push service SDK: binds the app's push channel to an account (with its web
// token) and unbinds it; remembers which account is bound.
package com.yy.pushsvc;

import com.yy.mobile.util.log.Logger;

public final class PushMgr {
    private static final PushMgr INSTANCE = new PushMgr();

    private volatile String boundAccount;

    private PushMgr() {
    }

    /** (sic) the SDK's spelling. */
    public static PushMgr getInstace() {
        return INSTANCE;
    }

    /** Binds account; fails (false) without an account or a token. */
    public synchronized boolean appBind(String account, int type, String token) {
        if (account == null || account.isEmpty() || "0".equals(account) || token == null || token.isEmpty()) {
            Logger.warn("PushMgr", "appBind refused: account=%s", account);
            return false;
        }
        boundAccount = account;
        Logger.info("PushMgr", "appBind account=%s type=%d", account, type);
        return true;
    }

    /** Unbinds account; false when it is not the bound one. */
    public synchronized boolean appUnbind(String account) {
        if (account == null || !account.equals(boundAccount)) {
            Logger.warn("PushMgr", "appUnbind: %s is not bound", account);
            return false;
        }
        boundAccount = null;
        Logger.info("PushMgr", "appUnbind account=%s", account);
        return true;
    }

    /** The account the push channel is bound to, or null. */
    public String getBoundAccount() {
        return boundAccount;
    }
}
