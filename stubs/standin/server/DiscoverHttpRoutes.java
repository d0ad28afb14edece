// The HTTP paths of the discover / in-app push area, each computed from the request and
// the ServerStore table rooms (discover-data.json: sid, ssid, uid, nick, title, cover, icon,
// onlineCnt, templateId, live).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DiscoverHttpRoutes {
    private DiscoverHttpRoutes() {
    }

    static void install() {
        installPendants();
        installOrders();
        // Push-room live check (inapppush/roomcheck/RoomBroadcastApi -> PushRoomStatusResult, flat:
        // {status, msg, live, hasRecommend, room}): is the linked room live; if not, the live room
        // with the most viewers is recommended.
        HttpServerStandIn.route("GET", "/api/recommend/push/get_push_room_recommend", req -> {
            Long sid = HttpRoutes.longArg(req.query.get("sid"));
            Long ssid = HttpRoutes.longArg(req.query.get("ssid"));
            JsonObject reply = new JsonObject();
            if (sid == null || ssid == null || sid <= 0 || ssid <= 0) {
                reply.addProperty("status", HttpRoutes.BAD_ARGUMENT);
                reply.addProperty("msg", "sid and ssid must be positive numbers");
                return reply;
            }
            JsonObject room = room(sid, ssid);
            if (room == null) {
                reply.addProperty("status", 404);
                reply.addProperty("msg", "no such room");
                return reply;
            }
            boolean live = room.get("live").getAsBoolean();
            JsonObject recommend = live ? null : mostWatchedLiveRoom(sid, ssid);
            reply.addProperty("status", HttpRoutes.OK);
            reply.addProperty("msg", "success");
            reply.addProperty("live", live);
            reply.addProperty("hasRecommend", recommend != null);
            if (recommend != null) {
                reply.add("room", recommend.deepCopy());
            }
            return reply;
        });
    }

    /**
     * Home pendant config (pendant/datasource/PendantApi.getHomePendantList -> HomePendantListEntity
     * {result, msg, data}): every configured home pendant (table homePendants); the client keeps those
     * whose showTabs hold its page key.
     */
    static void installPendants() {
        HttpServerStandIn.route("GET", "/web/new_home_pendant_config", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("result", HttpRoutes.OK);
            reply.addProperty("msg", "success");
            reply.add("data", ServerStore.getInstance().rows("homePendants").deepCopy());
            return reply;
        });
    }

    /**
     * The big god's answer to an order (com.yy.core.entity.ActBarDimens -> BaseEntity {result, msg}):
     * only an order of the signed-in big god waiting for confirmation (status 2) can be answered;
     * accept -> status 3, reject -> status 4, and the change is broadcast (5001). Bad id -> 400,
     * unknown order -> 404, another big god's order -> 403, no longer waiting -> 409.
     */
    static void installOrders() {
        answerRoute("/order/master/accept", 3);
        answerRoute("/order/master/reject", 4);
    }

    private static void answerRoute(String path, int newStatus) {
        HttpServerStandIn.route("POST", path, req -> {
            JsonObject reply = new JsonObject();
            Long orderId = HttpRoutes.longArg(req.query.get("orderId"));
            ServerStore store = ServerStore.getInstance();
            JsonObject order = orderId == null ? null : DiscoverSvcHandlers.order(store, String.valueOf(orderId));
            int result;
            String msg;
            if (orderId == null || orderId <= 0) {
                result = HttpRoutes.BAD_ARGUMENT;
                msg = "订单号有误";
            } else if (order == null) {
                result = 404;
                msg = "订单不存在";
            } else if (order.get("masterUid").getAsLong() != req.user().get("uid").getAsLong()) {
                result = 403;
                msg = "这不是你的订单";
            } else if (order.get("status").getAsInt() != 2) {
                result = 409;
                msg = "订单已不在待确认状态";
            } else {
                order.addProperty("status", newStatus);
                ServerStandin server = ServerStandin.get();
                if (server != null) DiscoverSvcHandlers.pushOrderStatus(server, order);
                result = HttpRoutes.OK;
                msg = "success";
            }
            reply.addProperty("result", result);
            reply.addProperty("msg", msg);
            return reply;
        });
    }

    static JsonObject room(long sid, long ssid) {
        for (JsonElement e : ServerStore.getInstance().rows("rooms")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("sid").getAsLong() == sid && row.get("ssid").getAsLong() == ssid) {
                return row;
            }
        }
        return null;
    }

    /** The live room with the most viewers other than (sid, ssid); null when none is live. */
    static JsonObject mostWatchedLiveRoom(long sid, long ssid) {
        JsonObject best = null;
        for (JsonElement e : ServerStore.getInstance().rows("rooms")) {
            JsonObject row = e.getAsJsonObject();
            boolean same = row.get("sid").getAsLong() == sid && row.get("ssid").getAsLong() == ssid;
            if (!same && row.get("live").getAsBoolean()
                    && (best == null || row.get("onlineCnt").getAsInt() > best.get("onlineCnt").getAsInt())) {
                best = row;
            }
        }
        return best;
    }
}
