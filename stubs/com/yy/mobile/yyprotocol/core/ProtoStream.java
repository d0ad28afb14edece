// Stands in for the app's YY-protocol marshalling library: the stream a packet and its body are
// written into (toString) and read from (unString); a ByteString with a toBytes() view.
package com.yy.mobile.yyprotocol.core;

public class ProtoStream extends ByteString {
    public ProtoStream() {
        super();
    }

    public ProtoStream(byte[] bytes) {
        super(bytes);
    }

    public byte[] toBytes() {
        return getBytes();
    }
}
