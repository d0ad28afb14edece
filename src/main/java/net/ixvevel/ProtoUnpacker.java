/*
 * Removes a fixed 12-byte header from a packet and keeps the remaining bytes as the payload.
 */
package net.ixvevel;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public class ProtoUnpacker {

    byte[] payload;
    int pos = 0;

    /**
     * 去掉12字节的包头，返回其后的负载。
     *
     * @param src
     * @return payload
     */
    public byte[] unpackData(byte[] src) {
        LogInjectManager.info("Inject_ProtoUnpacker", new Object[]{"unpackData", src});
        // src must hold at least 12 bytes; a shorter array gives a negative size and throws. For
        // example, a 20-byte src yields an 8-byte payload.
        payload = new byte[src.length - 12];
        System.arraycopy(src, 12, payload, 0, payload.length);
        return payload;
    }
}
