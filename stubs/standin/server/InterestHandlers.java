// Server stand-in smart requests of the user's interest tags (core.user.UserInfoApi / IUserService, max 6188):
// the tag catalogue (584 -> 585: the store's "interestTypes", each type with its interests, in commonOrder) and
// saving the caller's chosen interests (586 -> 587: interestIds, at most 10, each in the catalogue). A save
// replaces the user row's "interest" with the chosen catalogue entries, so the user's profile (162 -> 163)
// shows them next. The caller is the uid parameter, else the packet head's uid. A bad list gets a non-zero
// result, the reason in data (the client shows it) and changes nothing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class InterestHandlers {
    public static final int MAX = 6188;
    public static final int QUERY_REQ = 584, QUERY_RSP = 585, UPDATE_REQ = 586, UPDATE_RSP = 587;
    public static final int ERR_NO_USER = 1, ERR_BAD_VALUE = 3;
    public static final int MAX_INTERESTS = 10;

    private InterestHandlers() {
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("msg", msg);
        o.addProperty("data", msg);
        return o;
    }

    /** The interest of the catalogue with this id, or null. */
    private static JsonObject findInterest(JsonArray types, long id) {
        for (JsonElement type : types) {
            JsonElement interests = type.getAsJsonObject().get("interests");
            if (interests == null || !interests.isJsonArray()) continue;
            for (JsonElement i : interests.getAsJsonArray()) {
                if (i.getAsJsonObject().get("id").getAsLong() == id) return i.getAsJsonObject();
            }
        }
        return null;
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, QUERY_REQ, QUERY_RSP, (params, request) -> {
            if (store.findUser(UserHandlers.uidOf(params, request)) == null) return result(ERR_NO_USER, "no such user");
            List<JsonObject> types = new ArrayList<>();
            for (JsonElement t : store.rows("interestTypes")) types.add(t.getAsJsonObject().deepCopy());
            types.sort(Comparator.comparingLong(t -> t.has("commonOrder") ? t.get("commonOrder").getAsLong() : 0));
            JsonArray data = new JsonArray();
            types.forEach(data::add);
            JsonObject r = result(0, "ok");
            r.add("data", data);
            return r;
        });
        server.onSmart(MAX, UPDATE_REQ, UPDATE_RSP, (params, request) -> {
            JsonObject user = store.findUser(UserHandlers.uidOf(params, request));
            if (user == null) return result(ERR_NO_USER, "no such user");
            JsonElement ids = params.get("interestIds");
            if (ids == null || !ids.isJsonArray()) return result(ERR_BAD_VALUE, "no interestIds");
            if (ids.getAsJsonArray().size() > MAX_INTERESTS) return result(ERR_BAD_VALUE, "at most " + MAX_INTERESTS + " interests");
            JsonArray types = store.rows("interestTypes");
            JsonArray chosen = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject interest = findInterest(types, id.getAsLong());
                if (interest == null) return result(ERR_BAD_VALUE, "unknown interest " + id.getAsLong());
                chosen.add(interest.deepCopy());
            }
            synchronized (store) {
                user.add("interest", chosen);
            }
            return result(0, "ok");
        });
    }
}
