// Stands in for the protocol SDK's smart request: a smart message whose body is one JSON text
// (written as a 32-bit-length string).
package com.yy.core.yyp.smart;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Unpack;

public class SmartRequest extends ServiceTypes.Protocol {
    public String json = "";

    public String getJson() {
        return json;
    }

    @Override
    public void toString(ByteString sink) {
        sink.setBytes(new Pack().pushString32(json).toBytes());
    }

    @Override
    public void unString(ByteString source) {
        json = new Unpack(source.getBytes()).popString32();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + max + "." + min + " " + json + "}";
    }
}
