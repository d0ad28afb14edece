// Stand-in for the app's user-info detail level: Default is the basic (UDB) info, Detail the full
// business profile; value orders them (a cached Detail entry also answers a Default request).
package com.yy.core.user.api;

public enum UserLevel {
    Default(1),
    Detail(2);

    private final int value;

    UserLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
