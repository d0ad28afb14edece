// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int64 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint64 extends Number implements Comparable<Uint64> {
    private final long value;

    public Uint64(long v) {
        this.value = v;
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
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }

    public int toInt() {
        return (int) value;
    }

    public long toLong() {
        return value;
    }

    @Override
    public int compareTo(Uint64 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && ((Uint64) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
