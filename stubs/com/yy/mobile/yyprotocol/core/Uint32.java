// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int32 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint32 extends ProtoNumber implements Comparable<Uint32> {
    public Uint32(long v) {
        super(v & 0xFFFFFFFFL);
    }

    public Uint32(int v) {
        this((long) v);
    }

    public Uint32(String v) {
        this(Long.parseLong(v.trim()));
    }

    public static Uint32 toUInt(long v) {
        return new Uint32(v);
    }

    public static Uint32 toUInt(int v) {
        return new Uint32(v);
    }

    @Override
    public int compareTo(Uint32 o) {
        return Long.compare(value, o.value);
    }
}
