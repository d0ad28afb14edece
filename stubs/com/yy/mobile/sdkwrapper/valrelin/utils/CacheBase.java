// Stands in for the host's service-channel cache entry: trace id, request key and protocol key;
// convertData adapts a cached reply to the request that reuses it.
package com.yy.mobile.sdkwrapper.valrelin.utils;

public abstract class CacheBase {
    private final String traceId;
    private final String requestId;
    private final String protocolKey;

    public CacheBase(String traceId, String requestId, String protocolKey) {
        this.traceId = traceId;
        this.requestId = requestId;
        this.protocolKey = protocolKey;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getProtocolKey() {
        return protocolKey;
    }

    public abstract byte[] convertData(byte[] resp);
}
