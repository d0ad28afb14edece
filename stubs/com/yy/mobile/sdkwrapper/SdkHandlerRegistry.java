// Stands in for the host's SDK handler registry: the one handler manager that gets the protocol
// SDK's replies (the login stand-in dispatches to the managers it watches).
package com.yy.mobile.sdkwrapper;

import com.bratevik.api.mobile.YYHandlerMgr;

public final class SdkHandlerRegistry {
    private static final SdkHandlerRegistry INSTANCE = new SdkHandlerRegistry();

    public final YYHandlerMgr handlerMgr = new YYHandlerMgr();

    private SdkHandlerRegistry() {
    }

    public static SdkHandlerRegistry getInstance() {
        return INSTANCE;
    }

    public YYHandlerMgr getHandlerMgr() {
        return handlerMgr;
    }
}
