// Stands in for the app's YY-protocol marshalling library: reads what Pack wrote, in the same order.
// Reading past the end throws UnpackException (a RuntimeException), as a truncated packet would.
package com.yy.mobile.yyprotocol.core;

import java.nio.charset.StandardCharsets;

public class Unpack {
    public static class UnpackException extends RuntimeException {
        public UnpackException(String msg) {
            super(msg);
        }
    }

    private final byte[] data;
    private int pos;

    public Unpack(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public Unpack(byte[] data, int offset, int length) {
        this(java.util.Arrays.copyOfRange(data, offset, offset + length));
    }

    private long get(int n) {
        if (pos + n > data.length) {
            throw new UnpackException("need " + n + " bytes at " + pos + ", have " + data.length);
        }
        long v = 0;
        for (int i = 0; i < n; i++) {
            v |= (long) (data[pos + i] & 0xFF) << (8 * i);
        }
        pos += n;
        return v;
    }

    public Uint8 popUint8() {
        return new Uint8(get(1));
    }

    public Uint16 popUint16() {
        return new Uint16(get(2));
    }

    public Uint32 popUint32() {
        return new Uint32(get(4));
    }

    public Uint64 popUint64() {
        return new Uint64(get(8));
    }

    public Int64 popInt64() {
        return new Int64(get(8));
    }

    public int popInt() {
        return (int) get(4);
    }

    public long popLong() {
        return get(8);
    }

    public boolean popBoolean() {
        return get(1) != 0;
    }

    public byte[] popBytes() {
        return take((int) get(2));
    }

    public byte[] popBytes32() {
        return take((int) get(4));
    }

    private byte[] take(int len) {
        if (pos + len > data.length) {
            throw new UnpackException("need " + len + " bytes at " + pos + ", have " + data.length);
        }
        byte[] b = java.util.Arrays.copyOfRange(data, pos, pos + len);
        pos += len;
        return b;
    }

    public String popString() {
        return new String(popBytes(), StandardCharsets.UTF_8);
    }

    public String popString32() {
        return new String(popBytes32(), StandardCharsets.UTF_8);
    }

    public int size() {
        return data.length - pos;
    }

    public boolean hasRemaining() {
        return pos < data.length;
    }
}
