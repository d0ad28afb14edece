// Server stand-in smart requests of the plug-in's core services, max 6188, each computed
// from the store (core-data.json and the users table) and the caller:
//   140 -> 141 game-finish state of a play (table "plays"; unknown play: result 1),
//   192 -> 193 new-PC-user flag, 2507 -> 2508 phone binding, 2515 -> 2516 real-name state (users[].pcNewUser,
//   phoneBound, realName), 201 -> 202 login report (appends to "loginReports"; market and deviceId required).
//   1022 -> 1023 profile-completion detail of the caller (top-level fields; users[]: nick, avatar, gender, birthday; needComplete
//   when one of avatar/gender/birthday is missing),
//   2560 -> 2561 follow counts of a uid (table "follows": uid follows target; "likes": likes received),
//   668 -> 669 report after a profile edit (appends {uid, editType} to "editReports"; editType >= 1 required),
//   758 -> 759 the unread-moment red dot: the newest row of "moments" {uid, time, text} posted by a user the
//            caller follows after the caller's users[].squareReadTime (type 1, its time, its text as title; else type 0).
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Registers each core-service request pair on the server through install, and each handler answers
 * with a JSON object built by reply, which always sets result and msg and adds data only when it
 * is given. replyInt puts a bare number under data, while the 1022 handler puts its fields next to
 * result instead of under data. flag reads false for a missing user, a missing field or a false
 * field. The moments scan runs while holding the store's lock and counts a poster as followed when
 * FocusHandlers.row returns 0 or more.
 */
final class CoreSvcHandlers {
    static final int MAX = 6188;
    static final int ERR_UNKNOWN = 1;
    static final int ERR_BAD_ARGUMENT = 400;

    private CoreSvcHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 140, 141, (params, request) -> {
            long playId = params.has("playId") ? params.get("playId").getAsLong() : 0;
            JsonObject play = store.find("plays", "playId", playId);
            if (play == null) {
                return reply(ERR_UNKNOWN, "unknown play " + playId, null);
            }
            JsonObject data = new JsonObject();
            data.add("gameTime", play.get("gameTime"));
            data.add("totalGameTime", play.get("totalGameTime"));
            data.add("gameTimeThreshold", play.get("gameTimeThreshold"));
            return reply(0, "success", data);
        });
        server.onSmart(MAX, 192, 193, (params, request) -> {
            JsonObject data = new JsonObject();
            data.addProperty("isPcNewUser", flag(store, request.uid(), "pcNewUser"));
            return reply(0, "success", data);
        });
        server.onSmart(MAX, 2507, 2508, (params, request) -> replyInt(flag(store, request.uid(), "phoneBound") ? 1 : 0));
        server.onSmart(MAX, 2515, 2516, (params, request) -> replyInt(flag(store, request.uid(), "realName") ? 1 : 0));
        server.onSmart(MAX, 1022, 1023, (params, request) -> {
            JsonObject user = store.findUser(request.uid());
            if (user == null) {
                return reply(ERR_UNKNOWN, "unknown user " + request.uid(), null);
            }
            JsonObject data = reply(0, "success", null);
            data.add("nick", user.get("nick"));
            data.add("avatar", user.get("avatar"));
            int gender = user.has("gender") ? user.get("gender").getAsInt() : 0;
            int birthday = user.has("birthday") ? user.get("birthday").getAsInt() : 0;
            data.addProperty("gender", gender);
            data.addProperty("birthday", birthday);
            data.addProperty("needComplete", !user.has("avatar") || gender == 0 || birthday == 0);
            return data;
        });
        server.onSmart(MAX, 2560, 2561, (params, request) -> {
            if (!params.has("uid") || params.get("uid").getAsLong() <= 0) {
                return reply(ERR_BAD_ARGUMENT, "uid is required", null);
            }
            long uid = params.get("uid").getAsLong();
            int attention = 0;
            int fans = 0;
            for (com.google.gson.JsonElement e : store.rows("follows")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("uid").getAsLong() == uid) attention++;
                if (row.get("target").getAsLong() == uid) fans++;
            }
            int likes = 0;
            for (com.google.gson.JsonElement e : store.rows("likes")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("target").getAsLong() == uid) likes += row.get("count").getAsInt();
            }
            JsonObject data = new JsonObject();
            data.addProperty("uid", uid);
            data.addProperty("attentionCount", attention);
            data.addProperty("fansCount", fans);
            data.addProperty("likeCount", likes);
            return reply(0, "success", data);
        });
        server.onSmart(MAX, 201, 202, (params, request) -> {
            if (!params.has("market") || !params.has("deviceId")) {
                return reply(ERR_BAD_ARGUMENT, "market and deviceId are required", null);
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", request.uid());
            row.add("market", params.get("market"));
            row.add("deviceId", params.get("deviceId"));
            store.insert("loginReports", row);
            return reply(0, "success", null);
        });
        server.onSmart(MAX, 668, 669, (params, request) -> {
            if (!params.has("editType") || params.get("editType").getAsInt() < 1) {
                return reply(ERR_BAD_ARGUMENT, "editType is required", null);
            }
            JsonObject row = new JsonObject();
            row.addProperty("uid", request.uid());
            row.add("editType", params.get("editType"));
            store.insert("editReports", row);
            return reply(0, "success", null);
        });
        server.onSmart(MAX, 758, 759, (params, request) -> {
            JsonObject user = store.findUser(request.uid());
            long readTime = user != null && user.has("squareReadTime") ? user.get("squareReadTime").getAsLong() : 0;
            JsonObject newest = null;
            synchronized (store) {
                for (JsonElement e : store.rows("moments")) {
                    JsonObject m = e.getAsJsonObject();
                    long time = m.get("time").getAsLong();
                    boolean followed = FocusHandlers.row(store, request.uid(), m.get("uid").getAsLong()) >= 0;
                    if (followed && time > readTime && (newest == null || time > newest.get("time").getAsLong())) newest = m;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("type", newest == null ? 0 : 1);
            data.addProperty("timestamp", newest == null ? 0 : newest.get("time").getAsLong());
            data.addProperty("title", newest == null ? "" : newest.get("text").getAsString());
            return reply(0, "success", data);
        });
    }

    private static boolean flag(ServerStore store, long uid, String field) {
        JsonObject user = store.findUser(uid);
        return user != null && user.has(field) && user.get(field).getAsBoolean();
    }

    private static JsonObject replyInt(int value) {
        JsonObject reply = reply(0, "success", null);
        reply.addProperty("data", value);
        return reply;
    }

    private static JsonObject reply(int result, String msg, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg", msg);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }
}
