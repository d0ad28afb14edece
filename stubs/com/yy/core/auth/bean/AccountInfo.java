// Stand-in for the app's login account bean: the account the user last logged in with.
package com.yy.core.auth.bean;

public class AccountInfo {
    public long userId;
    public String name;
    /** Log this account in again without asking. */
    public boolean autoLogin;

    public AccountInfo() {
    }

    public AccountInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    @Override
    public String toString() {
        return "AccountInfo(userId=" + userId + ", name=" + name + ", autoLogin=" + autoLogin + ")";
    }
}
