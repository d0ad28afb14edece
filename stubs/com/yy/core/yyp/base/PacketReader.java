// Stands in for the protocol SDK's raw packet reader: reads the packet's ints in order (little-endian).
package com.yy.core.yyp.base;

import com.yy.mobile.yyprotocol.core.Unpack;

public class PacketReader {
    private final Unpack unpack;

    public PacketReader(byte[] data) {
        this.unpack = new Unpack(data);
    }

    public int readInt() {
        return unpack.popInt();
    }

    public String readString() {
        return unpack.popString32();
    }
}
