// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a Int64 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Int64 extends ProtoNumber implements Comparable<Int64> {
    public Int64(long v) {
        super(v);
    }

    public Int64(int v) {
        this((long) v);
    }

    public Int64(String v) {
        this(Long.parseLong(v.trim()));
    }

    public static Int64 toUInt(long v) {
        return new Int64(v);
    }

    public static Int64 toUInt(int v) {
        return new Int64(v);
    }

    @Override
    public int compareTo(Int64 o) {
        return Long.compare(value, o.value);
    }
}
