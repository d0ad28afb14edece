// Stands in for the protocol SDK's event: the reply to a request sent without an emitter.
package entevent;

import entcore.EntContext;
import protocol.BroMessage;

public class EntResponseEvent {
    public final BroMessage response;
    public final EntContext context;

    public EntResponseEvent(BroMessage response, EntContext context) {
        this.response = response;
        this.context = context;
    }

    public BroMessage getResponse() {
        return response;
    }
}
