// Stands in for the protocol SDK's companion-service server description (smart app type 0).
package com.yy.core.yyp;

import com.yy.core.yyp.base.AppServer;

public final class PeiwanServers {
    public static final AppServer sPeiwanSrv = new AppServer("peiwan", Integer.getInteger("standin.svc.peiwanAppId", 102));

    private PeiwanServers() {
    }
}
