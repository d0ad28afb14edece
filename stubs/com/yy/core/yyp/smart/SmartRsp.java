// Stands in for the protocol SDK's smart reply: the JSON text a server sends for (max, reply min).
// Registered per (max, min) so the ent core decodes such replies into it.
package com.yy.core.yyp.smart;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Unpack;

public class SmartRsp extends ServiceTypes.Protocol {
    public String json = "";

    public SmartRsp() {
    }

    public SmartRsp(int max, int min) {
        this(new Uint32(max), new Uint32(min));
    }

    public SmartRsp(Uint32 max, Uint32 min) {
        this.max = max;
        this.min = min;
    }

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
        return "SmartRsp{" + max + "." + min + " " + json + "}";
    }
}
