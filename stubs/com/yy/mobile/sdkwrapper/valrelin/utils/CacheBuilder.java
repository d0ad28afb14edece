// Stands in for the host's service-channel cache hook: builds the cache entry (key) of a sent packet.
package com.yy.mobile.sdkwrapper.valrelin.utils;

public interface CacheBuilder {
    CacheBase buildCache(int pnode, String traceId, byte[] data);
}
