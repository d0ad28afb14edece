// Stands in for the app's YY-protocol marshalling library: reads a string map written by
// MarshalContainer.marshalMap into the caller's map.
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public class UnmarshalContainer {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void unmarshalMap(Unpack unpack, Map map) {
        long n = unpack.popUint32().longValue();
        for (long i = 0; i < n; i++) {
            String k = unpack.popString();
            String v = unpack.popString();
            map.put(k, v);
        }
    }
}
