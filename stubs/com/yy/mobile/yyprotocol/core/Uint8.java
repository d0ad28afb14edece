// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): a int8 number
// as the protocol messages carry it (unsigned types keep their low bits).
package com.yy.mobile.yyprotocol.core;

public class Uint8 extends Number implements Comparable<Uint8> {
    private final long value;

    public Uint8(long v) {
        this.value = v & 0xFFL;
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
    public int compareTo(Uint8 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint8 && ((Uint8) o).value == value;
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
