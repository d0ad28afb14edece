// Stands in for the app's YY-protocol marshalling library: the byte buffer a message writes itself into
// (toString(sink)) and reads itself from (unString(source)).
package com.yy.mobile.yyprotocol.core;

public class ByteString {
    protected byte[] bytes;

    public ByteString() {
        this(new byte[0]);
    }

    public ByteString(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public byte[] bytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes == null ? new byte[0] : bytes;
    }

    public int size() {
        return bytes.length;
    }

    /** Replaces the content with the given bytes (same as setBytes). */
    public void assign(byte[] bytes) {
        setBytes(bytes);
    }
}
