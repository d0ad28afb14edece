// Stands in for the protocol SDK's event of core clients: a received ProtocolMessage (a reply or
// a push), posted on the EventBus by CoreBaseClient's relay.
package packet;

import protocol.ProtocolMessage;

public class ProtocolPacket {
    private final ProtocolMessage message;

    public ProtocolPacket(ProtocolMessage message) {
        this.message = message;
    }

    public ProtocolMessage getMessage() {
        return message;
    }
}
