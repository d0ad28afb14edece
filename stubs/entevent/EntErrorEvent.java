// Stands in for the protocol SDK's event: a request without a live emitter failed.
package entevent;

import com.yy.core.yyp.error.EntError;

import protocol.BroMessage;

public class EntErrorEvent {
    public final BroMessage request;
    public final EntError error;

    public EntErrorEvent(BroMessage request, EntError error) {
        this.request = request;
        this.error = error;
    }
}
