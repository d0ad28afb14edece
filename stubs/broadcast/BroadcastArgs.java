// Stands in for the YY-protocol SDK's broadcast event: the service channel posts one on the EventBus for each
// broadcast message it unmarshalled (a message with no request waiting for it).
package broadcast;

import protocol.BroMessage;

public class BroadcastArgs {
    private final BroMessage message;

    public BroadcastArgs(BroMessage message) {
        this.message = message;
    }

    public BroMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BroadcastArgs{" + message + '}';
    }
}
