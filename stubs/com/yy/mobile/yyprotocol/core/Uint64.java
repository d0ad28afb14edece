// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int64 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint64 extends ProtoNumber implements Comparable<Uint64> {
    public Uint64(long v) {
        super(v);
    }

    public Uint64(int v) {
        this((long) v);
    }

    public Uint64(String v) {
        this(Long.parseLong(v.trim()));
    }

    public static Uint64 toUInt(long v) {
        return new Uint64(v);
    }

    public static Uint64 toUInt(int v) {
        return new Uint64(v);
    }

    @Override
    public int compareTo(Uint64 o) {
        return Long.compare(value, o.value);
    }
}
