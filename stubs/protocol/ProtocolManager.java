// Stands in for the protocol SDK's protocol registry: per server (app id), the message class for
// each (max, min), so a received packet is decoded into the right class. Registering a class reads
// its max/min from a fresh instance; a registered instance (smart replies) gives its own max/min.
// The announce server (MobileServers.ANNOUNCE_SERVER) has no ent core: its registry decodes that
// server's packets itself (a PMobcli.Response whose data is the broadcast's PMobcli.MobMessage, as
// OomRadarListener reads them) into the registered class and posts each as BroadcastArgs.
package protocol;

import android.os.Handler;
import android.os.Looper;

import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.protos.PMobcli;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.servicespi.DataReceiveListener;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.yyprotocol.core.ByteString;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import broadcast.BroadcastArgs;
import entcore.EntClientConfig;

public class ProtocolManager {
    private static final Map<Integer, ProtocolManager> BY_APP = new ConcurrentHashMap<>();

    private final int appId;
    private final Map<Long, Class> classes = new ConcurrentHashMap<>();
    private final Map<Long, BroMessage> instances = new ConcurrentHashMap<>();

    private ProtocolManager(int appId) {
        this.appId = appId;
        if (appId == MobileServers.ANNOUNCE_SERVER.getAppId()) ServiceSpi.INSTANCE.addOnDataReceiveListener(new DataReceiveListener() {
            @Override
            public void onChannelState(int state) {
            }

            @Override
            public void onDateReceive(int from, byte[] data, byte[] traceId) {
                if (from == ProtocolManager.this.appId) decodeBroadcast(data);
            }

            @Override
            public void onServiceApIp(String apIp) {
            }
        });
    }

    private void decodeBroadcast(byte[] data) {
        try {
            PMobcli.Response response = new PMobcli.Response();
            response.unString(new ByteString(data));
            PMobcli.MobMessage packet = new PMobcli.MobMessage();
            packet.unString(new ByteString(response.data));
            Class c = findProtocol(packet.head.max.intValue(), packet.head.min.intValue());
            if (response.header.code != 0 || c == null) {
                Logger.warn("ProtocolManager", "appId %d: dropped %d.%d (code %d)", appId, packet.head.max.intValue(), packet.head.min.intValue(), response.header.code);
                return;
            }
            BroMessage message = (BroMessage) c.newInstance();
            message.unString(new ByteString(packet.body));
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new BroadcastArgs(message)));
        } catch (Exception e) {
            Logger.error("ProtocolManager", "appId " + appId + ": undecodable packet", e);
        }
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
