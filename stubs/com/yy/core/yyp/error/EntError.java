// Stands in for the protocol SDK's request error (unchecked, as retry policies throw it).
package com.yy.core.yyp.error;

public class EntError extends RuntimeException {
    public EntError(String message) {
        super(message);
    }
}
