package com.yy.mobile.plugin.dreamerhome.me.gift.entity;

/**
 * The app a gift wall query is for (the server's appid of each product line).
 */
public enum AppidType {
    Peiwan(1), Love(2), Yuezhan(3), Zhuiwan(4);

    private final int appidType;

    AppidType(int appidType) {
        this.appidType = appidType;
    }

    public int getAppidType() {
        return appidType;
    }
}
