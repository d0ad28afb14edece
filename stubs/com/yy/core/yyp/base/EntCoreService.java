// Stands in for the protocol SDK's service that hands out one ent core per server config.
package com.yy.core.yyp.base;

import entcore.EntClientConfig;

public interface EntCoreService {
    EntCore getEntCoreV2ByApp(EntClientConfig config);
}
