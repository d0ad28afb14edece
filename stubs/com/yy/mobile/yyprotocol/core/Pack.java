// Stands in for the app's YY-protocol marshalling library: writes fields little-endian in push order;
// strings are a uint16 byte length then UTF-8 bytes. Unpack reads the same layout back.
package com.yy.mobile.yyprotocol.core;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class Pack {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private Pack put(long v, int n) {
        for (int i = 0; i < n; i++) {
            out.write((int) (v >>> (8 * i)) & 0xFF);
        }
        return this;
    }

    public Pack pushUint8(Uint8 v) {
        return put(v.longValue(), 1);
    }

    public Pack pushUint16(Uint16 v) {
        return put(v.longValue(), 2);
    }

    public Pack pushUint32(Uint32 v) {
        return put(v.longValue(), 4);
    }

    public Pack pushUint64(Uint64 v) {
        return put(v.longValue(), 8);
    }

    public Pack pushInt64(Int64 v) {
        return put(v.longValue(), 8);
    }

    public Pack pushInt(int v) {
        return put(v, 4);
    }

    public Pack pushInt64(long v) {
        return put(v, 8);
    }

    public Pack pushBool(boolean v) {
        return put(v ? 1 : 0, 1);
    }

    public Pack pushBytes(byte[] b) {
        byte[] data = b == null ? new byte[0] : b;
        put(data.length, 2);
        out.write(data, 0, data.length);
        return this;
    }

    public Pack pushBytes32(byte[] b) {
        byte[] data = b == null ? new byte[0] : b;
        put(data.length, 4);
        out.write(data, 0, data.length);
        return this;
    }

    public Pack pushString(String s) {
        return pushBytes(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public Pack pushString32(String s) {
        return pushBytes32(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public int size() {
        return out.size();
    }

    /** Pushes a string (same layout as pushString). */
    public Pack push(String s) {
        return pushString(s);
    }
}
