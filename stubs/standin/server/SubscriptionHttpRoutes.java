// The HTTP paths of the followed (subscription) tab, computed from the ServerStore tables: follows
// (uid -> target), users (uid, yyuid, nick, avatar) and rooms (sid, ssid, uid = the anchor's yyuid, live ...).
// online: the caller's followed anchors whose room is live, as recommend rooms; offline: the followed users with
// no live room; all: every user the caller follows, as {uid} rows. All are paged (page from 0, pageSize rows) and
// carry the full count in total.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers three GET routes that build lists for the requesting user from the store's follows,
 * users and rooms tables: followed users with a live room (matched by yyuid, else uid), followed
 * users without one, and all followed users as uid rows; a follows row with no user row is
 * skipped. page returns rows page*size up to (page+1)*size, so page 1 with size 10 gives rows 10
 * to 19, with the unsliced count in total; a missing or negative page or a non-positive size gets
 * BAD_ARGUMENT.
 */
final class SubscriptionHttpRoutes {
    private SubscriptionHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("GET", "/home/subscribe/online", req -> {
            long uid = req.user().get("uid").getAsLong();
            List<JsonObject> rooms = new ArrayList<>();
            for (JsonObject anchor : followed(uid)) {
                JsonObject room = liveRoom(anchor);
                if (room != null) rooms.add(recommendItem(room, anchor));
            }
            return page(req, rooms);
        });
        HttpServerStandIn.route("GET", "/home/subscribe/offline", req -> {
            long uid = req.user().get("uid").getAsLong();
            List<JsonObject> anchors = new ArrayList<>();
            for (JsonObject anchor : followed(uid)) {
                if (liveRoom(anchor) != null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("uid", anchor.get("uid").getAsLong());
                item.add("nick", anchor.get("nick"));
                item.add("cover", anchor.get("avatar"));
                item.add("imid", anchor.has("yyuid") ? anchor.get("yyuid") : anchor.get("uid"));
                anchors.add(item);
            }
            return page(req, anchors);
        });
        HttpServerStandIn.route("GET", "/home/subscribe/all", req -> {
            List<JsonObject> anchors = new ArrayList<>();
            for (JsonObject anchor : followed(req.user().get("uid").getAsLong())) {
                JsonObject item = new JsonObject();
                item.addProperty("uid", anchor.get("uid").getAsLong());
                anchors.add(item);
            }
            return page(req, anchors);
        });
    }

    private static JsonObject page(HttpServerStandIn.Request req, List<JsonObject> rows) {
        Integer page = HttpRoutes.intArg(req.query.get("page"));
        Integer size = HttpRoutes.intArg(req.query.get("pageSize"));
        if (page == null || page < 0 || size == null || size <= 0) {
            return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "page >= 0 and pageSize > 0 required", null);
        }
        JsonArray list = new JsonArray();
        for (int i = page * size; i < rows.size() && i < (page + 1) * size; i++) list.add(rows.get(i));
        JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
        reply.add("list", list);
        reply.addProperty("total", rows.size());
        return reply;
    }

    private static List<JsonObject> followed(long uid) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : ServerStore.getInstance().rows("follows")) {
            JsonObject follow = e.getAsJsonObject();
            if (follow.get("uid").getAsLong() != uid) continue;
            JsonObject user = ServerStore.getInstance().findUser(follow.get("target").getAsLong());
            if (user != null) users.add(user);
        }
        return users;
    }

    private static JsonObject liveRoom(JsonObject anchor) {
        long yyuid = anchor.has("yyuid") ? anchor.get("yyuid").getAsLong() : anchor.get("uid").getAsLong();
        for (JsonElement e : ServerStore.getInstance().rows("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("uid").getAsLong() == yyuid && room.has("live") && room.get("live").getAsBoolean()) return room;
        }
        return null;
    }

    private static JsonObject recommendItem(JsonObject room, JsonObject anchor) {
        JsonObject item = new JsonObject();
        item.add("sid", room.get("sid"));
        item.add("ssid", room.get("ssid"));
        item.addProperty("uid", anchor.get("uid").getAsLong());
        item.add("title", room.get("title"));
        item.add("name", room.get("nick"));
        item.add("cover", room.get("cover"));
        item.add("onlineCount", room.get("onlineCnt"));
        item.addProperty("templateId", room.get("templateId").getAsString());
        return item;
    }
}
