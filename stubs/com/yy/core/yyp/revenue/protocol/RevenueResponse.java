// Stands in for the protocol SDK's revenue reply: marker, command id, result and content (JSON text).
package com.yy.core.yyp.revenue.protocol;

import com.yy.core.yyp.base.PacketReader;

public class RevenueResponse {
    public int cmd;
    public int result;
    public String content;

    public RevenueResponse(byte[] data) {
        PacketReader reader = new PacketReader(data);
        reader.readInt();
        cmd = reader.readInt();
        result = reader.readInt();
        content = reader.readString();
    }

    /** the result under the name the debug response watcher reads */
    public int getResultCode() {
        return result;
    }

    @Override
    public String toString() {
        return "RevenueResponse{cmd=" + cmd + ", result=" + result + ", content=" + content + "}";
    }
}
