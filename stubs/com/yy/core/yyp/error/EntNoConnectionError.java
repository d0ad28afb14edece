// Stands in for the protocol SDK's error: the request was not sent because there is no network.
package com.yy.core.yyp.error;

public class EntNoConnectionError extends EntError {
    public EntNoConnectionError(String message) {
        super(message);
    }
}
