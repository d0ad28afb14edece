// The HTTP paths of the game plug-in's game cards that the game-mate tab reads: the caller's own
// cards (GET /gamecard/mine: table "gameCards" rows of the caller's uid) and every game that has a card
// (GET /gamecard/all: table "gameCardTypes"), both as {result, msg, cards: [{cardId, gameId, gameName, content}]}
// (findgame-data.json).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class FindGameHttpRoutes {
    private FindGameHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("GET", "/gamecard/mine", req -> {
            long uid = req.user().get("uid").getAsLong();
            JsonArray cards = new JsonArray();
            for (JsonElement e : ServerStore.getInstance().rows("gameCards")) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) cards.add(e);
            }
            return reply(cards);
        });
        HttpServerStandIn.route("GET", "/gamecard/all", req -> reply(ServerStore.getInstance().rows("gameCardTypes")));
    }

    private static JsonObject reply(JsonArray cards) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", HttpRoutes.OK);
        reply.addProperty("msg", "success");
        reply.add("cards", cards.deepCopy());
        return reply;
    }
}
