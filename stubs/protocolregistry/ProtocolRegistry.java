// Stands in for the protocol SDK's registry entry of core clients: the protocol registry of a
// server (the one the ent core decodes with).
package protocolregistry;

import entcore.EntClientConfig;
import protocol.ProtocolManager;

public final class ProtocolRegistry {
    private ProtocolRegistry() {
    }

    public static ProtocolManager of(EntClientConfig config) {
        return ProtocolManager.forConfig(config);
    }
}
