// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int16 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint16 extends ProtoNumber implements Comparable<Uint16> {
    public Uint16(long v) {
        super(v & 0xFFFFL);
    }

    public Uint16(int v) {
        this((long) v);
    }

    public Uint16(String v) {
        this(Long.parseLong(v.trim()));
    }

    public static Uint16 toUInt(long v) {
        return new Uint16(v);
    }

    public static Uint16 toUInt(int v) {
        return new Uint16(v);
    }

    @Override
    public int compareTo(Uint16 o) {
        return Long.compare(value, o.value);
    }
}
