// Stands in for the protocol SDK's smart-layer types: a ServiceApp is a server the smart calls
// address (its app id); a Protocol is a smart message (a BroMessage with its own max/min).
package com.yy.core.yyp.smart;

import com.yy.mobile.yyprotocol.core.Uint32;

import protocol.BroMessage;

public final class ServiceTypes {
    private ServiceTypes() {
    }

    public interface ServiceApp {
        int getAppId();
    }

    public abstract static class Protocol implements BroMessage {
        public Uint32 max = new Uint32(0);
        public Uint32 min = new Uint32(0);

        @Override
        public Uint32 getMaxType() {
            return max;
        }

        @Override
        public Uint32 getMinType() {
            return min;
        }
    }
}
