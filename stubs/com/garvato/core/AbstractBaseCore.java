// Stand-in for the base SDK's base class of a "core" (a long-lived service object created by the
// service registry). sendRequest sends a request through the located ent core manager's core of the
// given server and gives the typed reply.
package com.garvato.core;

import com.yy.core.yyp.base.EntCore;

import entcore.EntClientConfig;
import entcore.EntCoreManager;
import io.reactivex.Flowable;
import protocol.BroMessage;

public abstract class AbstractBaseCore {
    protected AbstractBaseCore() {
    }

    protected <T> Flowable<T> sendRequest(Class<T> replyClass, BroMessage request, EntClientConfig server) {
        EntCoreManager manager = service.ServiceLocator.getService(EntCoreManager.class);
        if (manager == null) {
            return Flowable.error(new IllegalStateException("no ent core manager registered"));
        }
        EntCore core = manager.getEntCoreV2ByApp(server);
        return core.sendAsFlowable(replyClass, request);
    }
}
