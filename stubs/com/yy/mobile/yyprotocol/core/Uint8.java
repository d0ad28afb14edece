// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int8 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint8 extends ProtoNumber implements Comparable<Uint8> {
    public Uint8(long v) {
        super(v & 0xFFL);
    }

    public Uint8(int v) {
        this((long) v);
    }

    public Uint8(String v) {
        this(Long.parseLong(v.trim()));
    }

    public static Uint8 toUInt(long v) {
        return new Uint8(v);
    }

    public static Uint8 toUInt(int v) {
        return new Uint8(v);
    }

    @Override
    public int compareTo(Uint8 o) {
        return Long.compare(value, o.value);
    }
}
