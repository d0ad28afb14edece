// Server stand-in requests of the log-collect service (max 6204): the status request (which log
// uploads the server wants from this device), the ack of a pushed upload request, and the upload
// report; pushLogCollect sends the server's push asking for one session's logs.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class LogCollectHandlers {
    public static final int MAX = 0x183c;
    public static final int STATUS_REQ = 2500, STATUS_RSP = 2501, ACK_REQ = 2502, ACK_RSP = 2503,
            UPLOAD_REQ = 2504, UPLOAD_RSP = 2505, NOTIFY = 2506;

    private LogCollectHandlers() {
    }

    private static JsonObject result(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("info", info);
        return o;
    }

    private static JsonObject task(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("sessionid", t.get("sessionid").getAsLong());
        o.addProperty("start", t.get("start").getAsString());
        o.addProperty("end", t.get("end").getAsString());
        o.addProperty("needUploadApk", t.has("needUploadApk") ? t.get("needUploadApk").getAsInt() : 0);
        return o;
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.on(MAX, STATUS_REQ, request -> {
            JsonObject req = JsonPackMessage.read(request.body());
            String hdid = req.has("hdid") ? req.get("hdid").getAsString() : "";
            JsonObject rsp;
            JsonArray datas = new JsonArray();
            if (hdid.isEmpty()) {
                rsp = result(-1, "missing hdid");
            } else {
                synchronized (store) {
                    for (JsonElement e : store.rows("logCollectTasks")) {
                        JsonObject t = e.getAsJsonObject();
                        if (hdid.equals(t.get("hdid").getAsString()) && !"done".equals(t.get("state").getAsString())) {
                            datas.add(task(t));
                        }
                    }
                }
                rsp = result(0, "ok");
            }
            rsp.add("datas", datas);
            return new JsonPackMessage(MAX, STATUS_RSP, rsp.toString());
        });
        server.on(MAX, ACK_REQ, request -> {
            JsonObject req = JsonPackMessage.read(request.body());
            JsonObject task = req.has("sessionid") ? store.find("logCollectTasks", "sessionid", req.get("sessionid").getAsString()) : null;
            if (task == null) return new JsonPackMessage(MAX, ACK_RSP, result(-2, "unknown session").toString());
            synchronized (store) {
                task.addProperty("state", "acked");
            }
            return new JsonPackMessage(MAX, ACK_RSP, result(0, "ok").toString());
        });
        server.on(MAX, UPLOAD_REQ, request -> {
            JsonObject req = JsonPackMessage.read(request.body());
            JsonObject task = req.has("sessionid") ? store.find("logCollectTasks", "sessionid", req.get("sessionid").getAsLong()) : null;
            if (task == null) return new JsonPackMessage(MAX, UPLOAD_RSP, result(-2, "unknown session").toString());
            store.insert("logUploads", req);
            synchronized (store) {
                task.addProperty("state", req.has("status") && req.get("status").getAsInt() == 0 ? "done" : "failed");
            }
            return new JsonPackMessage(MAX, UPLOAD_RSP, result(0, "ok").toString());
        });
    }

    /** Pushes "upload your logs" for the stored task with this session id to appId's clients. */
    public static void pushLogCollect(ServerStandin server, int appId, long sessionid) {
        JsonObject t = server.store().find("logCollectTasks", "sessionid", sessionid);
        if (t == null) throw new IllegalArgumentException("no log-collect task " + sessionid);
        server.push(appId, new JsonPackMessage(MAX, NOTIFY, task(t).toString()));
    }
}
