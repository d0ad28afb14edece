// Stands in for the host's service-channel utilities: app-id subscription, the per-app cache
// builder, and raw sends.
package com.yy.mobile.sdkwrapper.valrelin.utils;

import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceUtils {
    public static final ServiceUtils INSTANCE = new ServiceUtils();

    private final Map<Integer, CacheBuilder> cacheBuilders = new ConcurrentHashMap<>();

    private ServiceUtils() {
    }

    public void init(int appId, CacheBuilder builder) {
        if (builder != null) cacheBuilders.put(appId, builder);
    }

    public CacheBuilder getCacheBuilder(int appId) {
        return cacheBuilders.get(appId);
    }

    /** Subscribes the app ids on the service channel (ChannelActivePbService). */
    public static void subscribe(int[] appIds) {
        ServiceSpi.INSTANCE.subscribe(appIds);
    }

    public void subscribeAppIds(int[] appIds) {
        ServiceSpi.INSTANCE.subscribe(appIds);
    }

    public void unsubscribeAppIds(int[] appIds) {
        ServiceSpi.INSTANCE.unsubscribe(appIds);
    }

    public int send(byte[] data, int appId, int sid) {
        return SvcDataSender.INSTANCE.send(data, appId, sid);
    }
}
