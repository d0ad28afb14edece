// Stands in for the protocol SDK's activity server descriptions: the activity server (smart app
// type 2) and the V3 server, whose replies come as JSON text.
package com.yy.core.yyp;

import com.yy.core.yyp.base.AppServer;

public final class ActivityServers {
    public static final AppServer sActivitySrv = new AppServer("activity", Integer.getInteger("standin.svc.activityAppId", 103));
    public static final AppServer V3_SERVER = new AppServer("activity-v3", Integer.getInteger("standin.svc.v3AppId", 104));

    private ActivityServers() {
    }
}
