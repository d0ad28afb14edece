// Stands in for the protocol SDK's server description: an ent client config named for one server.
package com.yy.core.yyp.base;

import entcore.EntClientConfig;

public class AppServer extends EntClientConfig {
    public AppServer(String name, int appId) {
        super(name, appId);
    }
}
