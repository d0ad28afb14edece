// Server stand-in smart requests of the user service (max 6188): edit the user's profile
// (426 -> 427) and read it back (1351 -> 1352). The user is the request's uid parameter, else the
// uid in the packet head. Replies are {"result","data","msg"}; a bad argument gets a non-zero result
// (also in data) and the reason in msg, and changes nothing. The request's nickName is the store's
// "nick"; other parameters keep their names.
// The biz user service (core.user.manage.bizdb.BizUserInfoQuery, max 0x183C = 6204): the users of the
// "uids" asked (unknown ones left out, the store's "yyNo" as yyno): 188 -> 189 each user's info in
// "data", 424 -> 425 the basic info (uid, yyno, nick, avatar, gender, noble, medals) in "datas";
// no uids: ERR_BAD_VALUE and an empty list.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public final class UserHandlers {
    public static final int MAX = 6188;
    public static final int EDIT_REQ = 426, EDIT_RSP = 427, MY_INFO_REQ = 1351, MY_INFO_RSP = 1352;
    public static final int ERR_NO_USER = 1, ERR_BAD_NICK = 2, ERR_BAD_VALUE = 3;
    static final int BIZ = 0x183C, BATCH_REQ = 188, BATCH_RSP = 189, BASIC_REQ = 424, BASIC_RSP = 425;
    private static final String[] BASIC = {"uid", "nick", "avatar", "gender", "nobleId", "multiAvatars", "useNewMedal", "userMedal"};

    private UserHandlers() {
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("data", code);
        o.addProperty("msg", msg);
        return o;
    }

    /** The uid the params name, else the caller's. */
    static long uidOf(JsonObject params, ServerStandin.Request request) {
        long uid = params.has("uid") ? params.get("uid").getAsLong() : 0;
        return uid > 0 ? uid : request.uid();
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, EDIT_REQ, EDIT_RSP, (params, request) -> {
            JsonObject user = store.findUser(uidOf(params, request));
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            if (params.has("nickName")) {
                String nick = params.get("nickName").getAsString().trim();
                if (nick.isEmpty() || nick.length() > 20) return result(ERR_BAD_NICK, "昵称需为1-20个字");
            }
            if (params.has("gender") && !params.get("gender").getAsString().matches("[01]")) {
                return result(ERR_BAD_VALUE, "性别有误");
            }
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : params.entrySet()) {
                    String k = e.getKey();
                    if ("uid".equals(k) || "skip".equals(k)) continue;
                    String field = "nickName".equals(k) ? "nick" : k;
                    String v = e.getValue().getAsString();
                    JsonElement old = user.get(field);
                    if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber()) {
                        user.addProperty(field, Long.parseLong(v));
                    } else {
                        user.addProperty(field, v);
                    }
                }
            }
            return result(0, "ok");
        });
        server.onSmart(BIZ, BATCH_REQ, BATCH_RSP, (params, request) -> users(store, params, "data", false));
        server.onSmart(BIZ, BASIC_REQ, BASIC_RSP, (params, request) -> users(store, params, "datas", true));
        server.onSmart(MAX, MY_INFO_REQ, MY_INFO_RSP, (params, request) -> {
            JsonObject user = store.findUser(uidOf(params, request));
            if (user == null) return result(ERR_NO_USER, "用户不存在");
            JsonObject r = result(0, "ok");
            synchronized (store) {
                r.add("data", user.deepCopy());
            }
            return r;
        });
    }

    private static JsonObject users(ServerStore store, JsonObject params, String field, boolean basic) {
        JsonElement uids = params.get("uids");
        boolean none = uids == null || !uids.isJsonArray() || uids.getAsJsonArray().size() == 0;
        JsonObject r = none ? result(ERR_BAD_VALUE, "no uids") : result(0, "ok");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonElement uid : none ? new JsonArray() : uids.getAsJsonArray()) {
                JsonObject row = store.findUser(uid.getAsLong());
                if (row != null) list.add(info(row, basic));
            }
        }
        r.add(field, list);
        return r;
    }

    /** A user row as the biz user service gives it: no session token, the store's "yyNo" as yyno; basic: the basic fields only. */
    static JsonObject info(JsonObject row, boolean basic) {
        JsonObject info = basic ? new JsonObject() : row.deepCopy();
        if (basic) {
            for (String f : BASIC) if (row.has(f)) info.add(f, row.get(f).deepCopy());
        } else {
            info.remove("webToken");
        }
        info.addProperty("yyno", row.has("yyNo") ? row.get("yyNo").getAsLong() : 0);
        return info;
    }
}
