// Stands in for the protocol SDK's error: no reply came before the request's timeout.
package com.yy.core.yyp.error;

public class EntTimeoutError extends EntError {
    public EntTimeoutError(String message) {
        super(message);
    }
}
