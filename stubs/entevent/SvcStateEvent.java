// Stands in for the protocol SDK's event: the service channel's state changed.
package entevent;

import com.yy.core.yyp.base.IEntClient;

public class SvcStateEvent {
    public final IEntClient.SvcConnectState state;

    public SvcStateEvent(IEntClient.SvcConnectState state) {
        this.state = state;
    }
}
