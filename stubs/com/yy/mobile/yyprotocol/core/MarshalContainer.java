// Stands in for the app's YY-protocol marshalling library: a string map is a uint32 count followed by
// key/value strings (map values are written with String.valueOf).
package com.yy.mobile.yyprotocol.core;

import java.util.Map;

public class MarshalContainer {
    public static void marshalMap(Pack pack, Map<?, ?> map) {
        pack.pushUint32(new Uint32(map == null ? 0 : map.size()));
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> e : map.entrySet()) {
            pack.pushString(String.valueOf(e.getKey()));
            pack.pushString(String.valueOf(e.getValue()));
        }
    }
}
