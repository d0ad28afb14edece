// Stands in for the protocol SDK's ent client states: the service channel's state as the core sees it.
package com.yy.core.yyp.base;

public interface IEntClient {
    enum SvcConnectState {
        STATE_INIT, STATE_CONNECTING, STATE_READY, STATE_ERROR;

        /** Maps the channel's int state (ServiceSpi constants) to the enum; unknown values are errors. */
        public static SvcConnectState toSvcConnectState(int state) {
            if (state >= 0 && state < values().length) return values()[state];
            return STATE_ERROR;
        }
    }
}
