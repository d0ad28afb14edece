// Stands in for the protocol SDK's event: a request without a live emitter timed out.
package entevent;

import com.yy.core.yyp.error.EntTimeoutError;

import protocol.BroMessage;

public class EntTimeoutEvent {
    public final BroMessage request;
    public final EntTimeoutError error;
    public final String appData;

    public EntTimeoutEvent(BroMessage request, EntTimeoutError error, String appData) {
        this.request = request;
        this.error = error;
        this.appData = appData;
    }
}
