// Stands in for the app's YY-protocol marshalling library (com.yy.mobile.yyprotocol.core): the shared body of the
// fixed-width numbers (Uint8/16/32/64, Int64) the protocol messages carry; each subclass masks its own width.
package com.yy.mobile.yyprotocol.core;

public abstract class ProtoNumber extends Number {
    protected final long value;

    protected ProtoNumber(long value) {
        this.value = value;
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
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((ProtoNumber) o).value == value;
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
