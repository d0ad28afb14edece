// The server stand-in: the far end of the service channel. It receives the bytes SvcDataSender
// sends, decodes the packet with the client's marshalling (PMobcli.MobMessage), finds the handler
// registered for the request's (max, min) and replies through the channel's receive listeners with
// the request's appData. Handlers compute from the request and ServerStore. A request with no
// handler gets no reply (the client times out). push() sends a server-initiated broadcast; the
// announce server's packets go out framed as a PMobcli.Response (code 0).
//
// Adding a request: write a class with a static install(ServerStandin) that calls
//   on(max, min, request -> replyMessage)                  (ent messages), or
//   onSmart(max, reqMin, rspMin, (params, request) -> replyJson)   (smart JSON calls), or
//   onRaw(appId, (request) -> replyBytes)                  (raw packets of one app id),
// and call it from installAll().
package standin.server;

import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.protos.PMobcli;
import com.yy.core.yyp.smart.SmartRequest;
import com.yy.core.yyp.smart.SmartRsp;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.ProtoStream;
import com.yy.mobile.yyprotocol.core.Uint16;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import protocol.BroMessage;

public final class ServerStandin implements ServiceSpi.Remote {
    private static final String TAG = "ServerStandin";
    private static ServerStandin instance;

    /** One received request: its app id, decoded packet, and body bytes. */
    public static final class Request {
        public final int appId;
        public final PMobcli.MobMessage packet;
        public final byte[] raw;

        Request(int appId, PMobcli.MobMessage packet, byte[] raw) {
            this.appId = appId;
            this.packet = packet;
            this.raw = raw;
        }

        public byte[] body() {
            return packet.body;
        }

        public long uid() {
            String uid = packet.head.get(PMobcli.MobHead.KeyEnum.Uid_Key);
            try {
                return uid == null ? 0 : Long.parseLong(uid);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public interface Handler {
        BroMessage handle(Request request) throws Exception;
    }

    public interface SmartHandler {
        JsonObject handle(JsonObject params, Request request) throws Exception;
    }

    public interface RawHandler {
        byte[] handle(Request request) throws Exception;
    }

    private final Map<Long, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, RawHandler> rawHandlers = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "server-standin");
        t.setDaemon(true);
        return t;
    });
    private final ServerStore store = ServerStore.getInstance();

    private ServerStandin() {
    }

    /** Creates the server (once), installs its handlers and connects it to the service channel. */
    public static synchronized ServerStandin start() {
        if (instance == null) {
            instance = new ServerStandin();
            instance.installAll();
            // the host's services that are servers
            service.ServiceLocator.register(bs2upload.UploadBS2Service.class, new bs2upload.StorageUploadStandin());
            service.ServiceLocator.register(com.bratevik.api.IProtoMgr.class, new com.bratevik.api.ProtoMgrStandin());
        }
        ServiceSpi.INSTANCE.connect(instance);
        return instance;
    }

    public static synchronized ServerStandin get() {
        return instance;
    }

    public ServerStore store() {
        return store;
    }

    private void installAll() {
        LogCollectHandlers.install(this);
        UserHandlers.install(this);
        RevenueHandlers.install(this);
        GameCenterHandlers.install(this);
        ChannelTraceHandlers.install(this);
        CoreSvcHandlers.install(this);
        ShareTokenHandlers.install(this);
        PendantHandlers.install(this);
        DiscoverSvcHandlers.install(this);
        QueueSvcHandlers.install(this);
        ClientSwitchHandlers.install(this);
        LocationHandlers.install(this);
        ProfileHandlers.install(this);
        FocusHandlers.install(this);
        FindGameHandlers.install(this);
        InterestHandlers.install(this);
    }

    private static long key(int max, int min) {
        return ((long) max << 32) | (min & 0xFFFFFFFFL);
    }

    public void on(int max, int min, Handler handler) {
        handlers.put(key(max, min), handler);
    }

    public void onSmart(int max, int reqMin, int rspMin, SmartHandler handler) {
        on(max, reqMin, request -> {
            SmartRequest req = new SmartRequest();
            req.unString(new ByteString(request.body()));
            JsonObject params = req.json == null || req.json.isEmpty() ? new JsonObject() : JsonParser.parseString(req.json).getAsJsonObject();
            SmartRsp rsp = new SmartRsp(max, rspMin);
            rsp.json = handler.handle(params, request).toString();
            return rsp;
        });
    }

    public void onRaw(int appId, RawHandler handler) {
        rawHandlers.put(appId, handler);
    }

    @Override
    public void onSvcData(int appId, long topSid, byte[] data) {
        executor.execute(() -> serve(appId, data));
    }

    private void serve(int appId, byte[] data) {
        try {
            RawHandler raw = rawHandlers.get(appId);
            if (raw != null) {
                byte[] reply = raw.handle(new Request(appId, null, data));
                if (reply != null) ServiceSpi.INSTANCE.deliver(appId, reply, new byte[0]);
                return;
            }
            PMobcli.MobMessage packet = new PMobcli.MobMessage();
            packet.unString(new ByteString(data));
            int max = packet.head.max.intValue();
            int min = packet.head.min.intValue();
            Handler handler = handlers.get(key(max, min));
            if (handler == null) {
                Logger.warn(TAG, "no handler for %d.%d (appId %d)", max, min, appId);
                return;
            }
            BroMessage reply = handler.handle(new Request(appId, packet, data));
            if (reply == null) return;
            String appData = packet.head.getAppData();
            send(appId, reply, appData);
        } catch (Exception e) {
            Logger.error(TAG, "request failed", e);
        }
    }

    private void send(int appId, BroMessage reply, String appData) {
        PMobcli.MobMessage out = new PMobcli.MobMessage();
        out.head.max = new Uint16(reply.getMaxType().intValue());
        out.head.min = new Uint16(reply.getMinType().intValue());
        if (appData != null) {
            out.head.setAppData(appData);
        } else {
            out.head.setBroadcast(true);
        }
        ByteString body = new ByteString();
        reply.toString(body);
        out.body = body.getBytes();
        ProtoStream stream = new ProtoStream();
        out.toString(stream);
        byte[] trace = (appData == null ? "push" : appData).getBytes(StandardCharsets.UTF_8);
        byte[] packet = stream.toBytes();
        if (appId == MobileServers.ANNOUNCE_SERVER.getAppId()) {   // that server frames each packet as a Response
            PMobcli.Response framed = new PMobcli.Response();
            framed.data = packet;
            ByteString bytes = new ByteString();
            framed.toString(bytes);
            packet = bytes.getBytes();
        }
        ServiceSpi.INSTANCE.deliver(appId, packet, trace);
    }

    /** Stores an uploaded object (storage service) and returns its URL. */
    public String storeObject(int kind, String name, byte[] bytes) {
        JsonObject row = new JsonObject();
        String url = "bs2://" + (kind == 1 ? "logs" : "files") + "/" + name;
        row.addProperty("url", url);
        row.addProperty("name", name);
        row.addProperty("size", bytes.length);
        row.addProperty("hash", java.util.Arrays.hashCode(bytes));
        store.insert("storageObjects", row);
        return url;
    }

    /** A server-initiated smart message (JSON) of (max, min) to appId's clients. */
    public void pushSmart(int appId, int max, int min, JsonObject json) {
        SmartRsp message = new SmartRsp(max, min);
        message.json = json.toString();
        push(appId, message);
    }

    /** A server-initiated message (no appData, marked broadcast) to the clients of appId. */
    public void push(int appId, BroMessage message) {
        executor.execute(() -> send(appId, message, null));
    }
}
