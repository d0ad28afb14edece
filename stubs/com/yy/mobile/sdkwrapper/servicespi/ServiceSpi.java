// Stands in for the host's service channel (its SPI): the channel state, the subscribed app ids,
// the receive listeners, and the far end that SvcDataSender hands outgoing packets to (in this
// build the server stand-in, standin.server.ServerStandin, attaches itself with connect()).
// deliver() hands a received packet to every listener when its app id is subscribed, as a whole or
// through one of its broadcast groups (kept apart: leaving a group leaves the app id's subscription).
package com.yy.mobile.sdkwrapper.servicespi;

import com.yy.mobile.util.log.Logger;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServiceSpi {
    public static final int STATE_INIT = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_ERROR = 3;

    /** The far end of the channel: receives each sent packet. */
    public interface Remote {
        void onSvcData(int appId, long topSid, byte[] data);
    }

    public static final ServiceSpi INSTANCE = new ServiceSpi();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public ServiceSpi getInstance() {
            return INSTANCE;
        }
    }

    private final List<DataReceiveListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Integer> subscribed = ConcurrentHashMap.newKeySet();
    /** the joined broadcast groups ("source:group") of each app id */
    private final java.util.Map<Integer, Set<String>> groups = new ConcurrentHashMap<>();
    private volatile int state = STATE_INIT;
    private volatile Remote remote;

    /** the channel itself, for callers that write ServiceSpi.INSTANCE.getInstance() (the queue core) */
    public ServiceSpi getInstance() {
        return this;
    }

    public ServiceSpi getService() {
        return this;
    }

    public int getSvcState() {
        return state;
    }

    /** Attaches the far end and reports the channel ready. */
    public void connect(Remote remote) {
        this.remote = remote;
        setSvcState(STATE_READY);
    }

    public void disconnect() {
        this.remote = null;
        setSvcState(STATE_INIT);
    }

    public Remote getRemote() {
        return remote;
    }

    public void setSvcState(int newState) {
        state = newState;
        for (DataReceiveListener l : listeners) {
            l.onChannelState(newState);
        }
    }

    public void addOnDataReceiveListener(DataReceiveListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeOnDataReceiveListener(DataReceiveListener l) {
        listeners.remove(l);
    }

    public void subscribe(int[] appIds) {
        for (int id : appIds) subscribed.add(id);
    }

    public void unsubscribe(int[] appIds) {
        for (int id : appIds) subscribed.remove(id);
    }

    /** Joins the broadcast groups of a source on the given app ids: their broadcasts then arrive like any packet (AnnounceBroCoreImpl). */
    public void subScribeGroupAndAppId(long sourceId, java.util.List<Long> groupIds, int[] appIds) {
        for (int id : appIds) {
            for (Long g : groupIds) groups.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(sourceId + ":" + g);
        }
    }

    public void unSubScribeGroupAndAppId(long sourceId, java.util.List<Long> groupIds, int[] appIds) {
        for (int id : appIds) {
            Set<String> joined = groups.get(id);
            if (joined != null) for (Long g : groupIds) joined.remove(sourceId + ":" + g);
        }
    }

    public boolean isSubscribed(int appId) {
        Set<String> joined = groups.get(appId);
        return subscribed.contains(appId) || (joined != null && !joined.isEmpty());
    }

    /** A packet from the far end: goes to every listener if its app id is subscribed. */
    public void deliver(int appId, byte[] data, byte[] traceId) {
        if (!isSubscribed(appId)) {
            Logger.warn("ServiceSpi", "drop packet of unsubscribed appId %d", appId);
            return;
        }
        for (DataReceiveListener l : listeners) {
            l.onDateReceive(appId, data, traceId);
        }
    }
}
