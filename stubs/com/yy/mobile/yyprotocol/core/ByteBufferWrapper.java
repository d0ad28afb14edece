// Stands in for the app's YY-protocol marshalling library: a ByteString wrapping received bytes.
package com.yy.mobile.yyprotocol.core;

public class ByteBufferWrapper extends ByteString {
    public ByteBufferWrapper(byte[] bytes) {
        super(bytes);
    }
}
