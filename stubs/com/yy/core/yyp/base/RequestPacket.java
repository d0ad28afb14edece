// Stands in for the protocol SDK's raw service packet (revenue): marker 0xF0D0F163, command id and
// the request's fields as one JSON text (32-bit-length string), little-endian via Pack.
package com.yy.core.yyp.base;

import com.yy.mobile.yyprotocol.core.Pack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestPacket {
    public static final int MARKER = 0xF0D0F163;

    public abstract int cmd();

    /** The request's fields. */
    protected abstract void fill(JSONObject json) throws JSONException;

    public byte[] marshall() {
        JSONObject json = new JSONObject();
        try {
            fill(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Pack().pushInt(MARKER).pushInt(cmd()).pushString32(json.toString()).toBytes();
    }
}
