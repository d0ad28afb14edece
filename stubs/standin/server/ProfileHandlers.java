// Server stand-in smart requests of the profile API (api.ProfileApi, max 6188): update one profile
// field of the caller (2601 -> 2602: type 1 signature, 2 photos, 3 audio with its duration in flag,
// 4 intro video and cover), query or create the caller's own room (2603 -> 2604, table "myRooms"),
// and the caller's profile completion (2605 -> 2606), computed from the fields the user row has
// filled; and the channel a uid is in (2607 -> 2608: the user row's "inChannel", else topsid 0).
// A user's profile as the biz user service gives it (162 -> 163, core.user.manage.bizdb.UserInfoService2:
// the user row of the uid asked for, as UserHandlers.info gives it). The decorations of each uid asked for
// (658 -> 659, core.user.UserInfoApi.batchQueryUserDecorationList: table "decorations", one row per
// decoration with its uid; "types", when given, keeps only those types; no uids: result 3). The caller is the uid parameter, else the packet head's uid. A missing user, a missing
// field for the type or an unknown type gets a non-zero result and changes nothing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ProfileHandlers {
    public static final int MAX = 6188;
    public static final int UPDATE_REQ = 2601, UPDATE_RSP = 2602, MY_ROOM_REQ = 2603, MY_ROOM_RSP = 2604,
            PROCESS_REQ = 2605, PROCESS_RSP = 2606, IN_CHANNEL_REQ = 2607, IN_CHANNEL_RSP = 2608,
            USER_INFO_REQ = 162, USER_INFO_RSP = 163, DECORATION_REQ = 658, DECORATION_RSP = 659;
    public static final int ERR_NO_USER = 1, ERR_BAD_VALUE = 3;
    /** The fields whose filling makes up the profile completion, each an equal share. */
    static final String[] PROFILE_FIELDS = {"nick", "avatar", "birthday", "sign", "photos", "audio", "video", "interest"};

    private ProfileHandlers() {
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static String text(JsonObject params, String name) {
        JsonElement e = params.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean filled(JsonElement e) {
        if (e == null || e.isJsonNull()) return false;
        if (e.isJsonArray()) return e.getAsJsonArray().size() > 0;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) return !e.getAsString().trim().isEmpty();
        return true;
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, UPDATE_REQ, UPDATE_RSP, (params, request) -> {
            JsonObject user = store.findUser(UserHandlers.uidOf(params, request));
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            int type = params.has("type") ? params.get("type").getAsInt() : 0;
            synchronized (store) {
                switch (type) {
                    case 1: {
                        String sign = text(params, "signature");
                        if (sign == null) return result(ERR_BAD_VALUE, "缺少签名");
                        user.addProperty("sign", sign);
                        break;
                    }
                    case 2: {
                        JsonElement photos = params.get("photos");
                        if (photos == null || !photos.isJsonArray()) return result(ERR_BAD_VALUE, "缺少相册照片");
                        JsonArray rows = new JsonArray();
                        for (JsonElement url : photos.getAsJsonArray()) {
                            JsonObject photo = new JsonObject();
                            photo.addProperty("url", url.getAsString());
                            photo.addProperty("type", 0);
                            rows.add(photo);
                        }
                        user.add("photos", rows);
                        break;
                    }
                    case 3: {
                        String audio = text(params, "audio");
                        if (audio == null) return result(ERR_BAD_VALUE, "缺少语音");
                        user.addProperty("audio", audio);
                        user.addProperty("audioTime", params.has("flag") ? params.get("flag").getAsInt() : 0);
                        break;
                    }
                    case 4: {
                        String video = text(params, "video");
                        if (video == null) return result(ERR_BAD_VALUE, "缺少视频");
                        user.addProperty("video", video);
                        user.addProperty("videoPic", text(params, "videoPic"));
                        break;
                    }
                    default:
                        return result(ERR_BAD_VALUE, "未知的资料类型 " + type);
                }
            }
            return result(0, "更新成功");
        });
        server.onSmart(MAX, MY_ROOM_REQ, MY_ROOM_RSP, (params, request) -> {
            long uid = UserHandlers.uidOf(params, request);
            if (store.findUser(uid) == null) return result(ERR_NO_USER, "用户不存在");
            JsonObject room;
            synchronized (store) {
                room = store.find("myRooms", "uid", uid);
                if (room == null) {
                    int n = store.rows("myRooms").size();
                    room = new JsonObject();
                    room.addProperty("uid", uid);
                    room.addProperty("topSid", 88000001L + n);
                    room.addProperty("subSid", 88000001L + n);
                    room.addProperty("templateId", 1);
                    store.insert("myRooms", room);
                }
            }
            JsonObject r = result(0, "ok");
            r.add("data", room.deepCopy());
            return r;
        });
        ServerStandin.SmartHandler userInfo = (params, request) -> {
            JsonObject user = store.findUser(params.has("uid") ? params.get("uid").getAsLong() : 0);
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            JsonObject data;
            synchronized (store) {
                data = UserHandlers.info(user, false);
            }
            JsonObject r = result(0, "ok");
            r.add("data", data);
            return r;
        };
        // The interface's @SmartUri says max 6188; its generated implementation (BizUserInfoQuery) sends 0x183C = 6204.
        server.onSmart(MAX, USER_INFO_REQ, USER_INFO_RSP, userInfo);
        server.onSmart(0x183C, USER_INFO_REQ, USER_INFO_RSP, userInfo);
        server.onSmart(MAX, DECORATION_REQ, DECORATION_RSP, (params, request) -> {
            JsonElement uids = params.get("uids");
            if (uids == null || !uids.isJsonArray() || uids.getAsJsonArray().size() == 0) return result(ERR_BAD_VALUE, "no uids");
            JsonElement types = params.get("types");
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (JsonElement uid : uids.getAsJsonArray()) {
                    JsonArray rows = new JsonArray();
                    for (JsonElement e : store.rows("decorations")) {
                        JsonObject row = e.getAsJsonObject();
                        if (row.get("uid").getAsLong() != uid.getAsLong()) continue;
                        if (types != null && types.isJsonArray() && !types.getAsJsonArray().contains(row.get("type"))) continue;
                        JsonObject item = row.deepCopy();
                        item.remove("uid");
                        rows.add(item);
                    }
                    JsonObject info = new JsonObject();
                    info.addProperty("uid", uid.getAsLong());
                    info.add("data", rows);
                    data.add(info);
                }
            }
            JsonObject r = result(0, "ok");
            r.add("data", data);
            return r;
        });
        server.onSmart(MAX, IN_CHANNEL_REQ, IN_CHANNEL_RSP, (params, request) -> {
            JsonObject user = store.findUser(params.has("uid") ? params.get("uid").getAsLong() : 0);
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            JsonObject r = result(0, "ok");
            JsonObject data = new JsonObject();
            synchronized (store) {
                JsonElement in = user.get("inChannel");
                if (in != null && in.isJsonObject()) data = in.getAsJsonObject().deepCopy();
            }
            if (!data.has("topsid")) data.addProperty("topsid", 0);
            r.add("data", data);
            return r;
        });
        server.onSmart(MAX, PROCESS_REQ, PROCESS_RSP, (params, request) -> {
            JsonObject user = store.findUser(UserHandlers.uidOf(params, request));
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            int done = 0;
            synchronized (store) {
                for (String f : PROFILE_FIELDS) if (filled(user.get(f))) done++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("finishDegree", done * 100 / PROFILE_FIELDS.length);
            JsonObject r = result(0, "ok");
            r.add("data", data);
            return r;
        });
    }
}
