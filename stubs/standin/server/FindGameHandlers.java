// Server stand-in requests of the discover page's game-mate (friends) tab, max 6188, smart JSON:
// the find-game list (836 -> 837). Request {page (from 1), gender?, gameCardId?, searchFields?: {fieldKey: [values]}};
// the mates of table "gameMates" (findgame-data.json) other than the caller, kept when their gender equals gender,
// when they hold a card of gameCardId, and when that card's tags hold one of the values of each search field.
// With gameCardId each mate carries that card's rank and tags, and the reply the game's extra filters
// ("findGameFields"). inChannel/channelStatus come from the live room the mate hosts ("rooms", discover-data.json).
// Pages of PAGE rows; more = rows remain. page < 1 gets result 1 and no list.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FindGameHandlers {
    static final int MAX = 6188;
    static final int PAGE = 10;

    private FindGameHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 836, 837, (params, request) -> {
            int page = params.has("page") ? params.get("page").getAsInt() : 1;
            JsonObject reply = new JsonObject();
            if (page < 1) {
                reply.addProperty("result", 1);
                reply.addProperty("msg", "page from 1");
                return reply;
            }
            Integer gender = params.has("gender") ? params.get("gender").getAsInt() : null;
            Long cardId = params.has("gameCardId") ? params.get("gameCardId").getAsLong() : null;
            JsonObject fields = params.has("searchFields") ? params.getAsJsonObject("searchFields") : new JsonObject();
            List<JsonObject> mates = new ArrayList<>();
            JsonArray filterFields = new JsonArray();
            synchronized (store) {
                for (JsonElement e : store.rows("gameMates")) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("uid").getAsLong() == request.uid()) continue;
                    if (gender != null && row.get("gender").getAsInt() != gender) continue;
                    JsonObject card = null;
                    if (cardId != null) {
                        card = card(row, cardId);
                        if (card == null || !matches(card, fields)) continue;
                    }
                    mates.add(mate(store, row, card));
                }
                if (cardId != null) {
                    for (JsonElement e : store.rows("findGameFields")) {
                        JsonObject f = e.getAsJsonObject();
                        if (f.get("cardId").getAsLong() != cardId) continue;
                        JsonObject item = new JsonObject();
                        item.add("fieldKey", f.get("fieldKey"));
                        item.add("fieldName", f.get("fieldName"));
                        item.add("options", f.get("options"));
                        filterFields.add(item);
                    }
                }
            }
            JsonArray data = new JsonArray();
            int from = (page - 1) * PAGE;
            for (int i = from; i < Math.min(mates.size(), from + PAGE); i++) data.add(mates.get(i));
            reply.addProperty("result", 0);
            reply.add("data", data);
            reply.addProperty("more", mates.size() > from + PAGE);
            reply.add("filterFields", filterFields);
            return reply;
        });
    }

    private static JsonObject card(JsonObject mate, long cardId) {
        for (JsonElement e : mate.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("cardId").getAsLong() == cardId) return e.getAsJsonObject();
        }
        return null;
    }

    /** Each asked field: one of its values is among the card's tags. */
    private static boolean matches(JsonObject card, JsonObject fields) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            boolean any = false;
            for (JsonElement wanted : field.getValue().getAsJsonArray()) {
                for (JsonElement tag : card.getAsJsonArray("tags")) {
                    if (tag.getAsJsonObject().get("value").getAsString().equals(wanted.getAsString())) any = true;
                }
            }
            if (!any) return false;
        }
        return true;
    }

    private static JsonObject mate(ServerStore store, JsonObject row, JsonObject card) {
        JsonObject mate = new JsonObject();
        for (String f : new String[]{"uid", "nick", "avatar", "gender", "recentGames", "locationMsg"}) mate.add(f, row.get(f));
        JsonObject room = store.find("rooms", "uid", row.get("uid").getAsLong());
        boolean live = room != null && room.get("live").getAsBoolean();
        mate.addProperty("inChannel", live);
        if (live) mate.addProperty("channelStatus", room.get("title").getAsString());
        if (card != null) {
            mate.add("rank", card.get("rank"));
            mate.add("tags", card.get("tags"));
        }
        return mate;
    }
}
