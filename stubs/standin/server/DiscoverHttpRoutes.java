// The HTTP paths of the discover / in-app push area (helper G), each computed from the request and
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
