// Stands in for the protocol SDK's protocol registry: per server (app id), the message class for
// each (max, min), so a received packet is decoded into the right class. Registering a class reads
// its max/min from a fresh instance; a registered instance (smart replies) gives its own max/min.
package protocol;

import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import entcore.EntClientConfig;

public class ProtocolManager {
    private static final Map<Integer, ProtocolManager> BY_APP = new ConcurrentHashMap<>();

    private final int appId;
    private final Map<Long, Class> classes = new ConcurrentHashMap<>();
    private final Map<Long, BroMessage> instances = new ConcurrentHashMap<>();

    private ProtocolManager(int appId) {
        this.appId = appId;
    }

    public static ProtocolManager forConfig(EntClientConfig config) {
        return forAppId(config.getAppId());
    }

    /** the registry of a server (ZennoRioQueueCoreImpl) */
    public static ProtocolManager getInstance(EntClientConfig config) {
        return forConfig(config);
    }

    public static ProtocolManager forAppId(int appId) {
        return BY_APP.computeIfAbsent(appId, ProtocolManager::new);
    }

    private static long key(long max, long min) {
        return (max << 32) | (min & 0xFFFFFFFFL);
    }

    /** One message class (AnnounceBroCoreImpl). */
    public void register(Class messageClass) {
        register(new Class[]{messageClass});
    }

    public void register(Class[] messageClasses) {
        for (Class c : messageClasses) {
            try {
                BroMessage m = (BroMessage) c.newInstance();
                classes.put(key(m.getMaxType().longValue(), m.getMinType().longValue()), c);
            } catch (Exception e) {
                Logger.error("ProtocolManager", "can't register " + c + ": " + e);
            }
        }
    }

    public void addProtocol(BroMessage protocol) {
        long k = key(protocol.getMaxType().longValue(), protocol.getMinType().longValue());
        instances.put(k, protocol);
        classes.put(k, protocol.getClass());
    }

    public void removeProtocol(BroMessage protocol) {
        long k = key(protocol.getMaxType().longValue(), protocol.getMinType().longValue());
        instances.remove(k);
        classes.remove(k);
    }

    /** The class registered for (max, min), or null. */
    public Class findProtocol(int max, int min) {
        return classes.get(key(max & 0xFFFFFFFFL, min));
    }

    /** The instance registered for (max, min) with addProtocol, or null. */
    public BroMessage findInstance(int max, int min) {
        return instances.get(key(max & 0xFFFFFFFFL, min));
    }

    public int getAppId() {
        return appId;
    }
}
