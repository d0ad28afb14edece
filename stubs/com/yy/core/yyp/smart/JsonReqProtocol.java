// Stands in for the protocol SDK's smart JSON request of (max, request min).
package com.yy.core.yyp.smart;

import com.yy.mobile.yyprotocol.core.Uint32;

public class JsonReqProtocol extends SmartRequest {
    public JsonReqProtocol() {
    }

    public JsonReqProtocol(int max, int min, String json) {
        this.max = new Uint32(max);
        this.min = new Uint32(min);
        this.json = json;
    }

    public void updateJson(String json) {
        this.json = json;
    }
}
