// Stands in for the protocol SDK's mobile server description: the one config (app id) that the
// plug-in's ent requests and smart calls of app type 1 go to. ENT_CONFIG, sMobileSrv, defaultApp,
// DEFAULT and DEFAULT_SERVER are the names the callers use for it.
package com.yy.core.yyp;

import com.yy.core.yyp.base.AppServer;

public final class MobileServers {
    public static final int APP_ID = Integer.getInteger("standin.svc.mobileAppId", 101);

    public static final AppServer ENT_CONFIG = new AppServer("mobile", APP_ID);
    public static final AppServer sMobileSrv = ENT_CONFIG;
    public static final AppServer defaultApp = ENT_CONFIG;
    public static final AppServer DEFAULT = ENT_CONFIG;
    public static final AppServer DEFAULT_SERVER = ENT_CONFIG;
    /** The announcement-broadcast server (AnnounceBroCoreImpl, OomRadarListener). */
    public static final AppServer ANNOUNCE_SERVER = new AppServer("announce", Integer.getInteger("standin.svc.announceAppId", 105));

    /** The server that requests go to by default (OomRadarListener's log). */
    public static AppServer current() {
        return ENT_CONFIG;
    }

    private MobileServers() {
    }
}
