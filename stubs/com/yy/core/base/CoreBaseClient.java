// Stands in for the base SDK's core client: sendRequest sends a ProtocolMessage through the ent
// core of the mobile server (the EntCoreManager registered as entcore.EntCoreManager); received
// ProtocolMessages (replies and pushes, which the ent core posts as BroadcastArgs) are posted on
// the EventBus as ProtocolPacket for the clients' onReceive.
package com.yy.core.base;

import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.base.EntCore;
import com.yy.mobile.EventBus;
import com.yy.mobile.util.log.Logger;

import broadcast.BroadcastArgs;
import entcore.EntCoreManager;
import entproto.EntRetryPolicy;
import io.reactivex.disposables.Disposable;
import packet.ProtocolPacket;
import protocol.ProtocolMessage;
import service.ServiceLocator;

public abstract class CoreBaseClient {
    private static Disposable relay;

    protected CoreBaseClient() {
        synchronized (CoreBaseClient.class) {
            if (relay == null) {
                relay = EventBus.getDefault().observe(BroadcastArgs.class).subscribe(args -> {
                    if (args.getMessage() instanceof ProtocolMessage) {
                        EventBus.getDefault().post(new ProtocolPacket((ProtocolMessage) args.getMessage()));
                    }
                });
            }
        }
    }

    /** The appData key of the sent request, or null when it could not be sent. */
    public String sendRequest(ProtocolMessage message, EntRetryPolicy retryPolicy) {
        EntCoreManager manager = ServiceLocator.get(EntCoreManager.class);
        if (manager == null) {
            Logger.error("CoreBaseClient", "no EntCoreManager registered, %s not sent", message);
            return null;
        }
        EntCore core = manager.getEntCoreV2ByApp(MobileServers.ENT_CONFIG);
        return core.send(message, retryPolicy);
    }
}
