// The HTTP paths of the game centre's game lists (gamecenter.GameApi, at the URLs of constants.UrlConstants;
// the client hands the JSON on as it comes), computed from table "games" (game-data.json; a row with
// "cloud": false is a game that is not played in the cloud, any other row is a cloud game):
//   GET /web/all_game_list?clientType&version&offset&limit (ALL_GAME_LIST): every game, one page;
//   GET /web/cloud_game_list?clientType&version&offset&limit (CLOUD_GAME_LIST): the cloud games, one page;
//   GET /web/cloud_game_list_new?clientType&version (CLOUD_GAME_LIST_NEW): every cloud game.
// Each answers {result, msg, total, data: [{gameId, gameName, icon, playable}]} in table order; a negative
// offset or a limit outside 1..100 gets result 400 and no data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GameCenterHttpRoutes {
    private GameCenterHttpRoutes() {
    }

    static void install() {
        HttpServerStandIn.route("GET", "/web/all_game_list", req -> page(games(false), req));
        HttpServerStandIn.route("GET", "/web/cloud_game_list", req -> page(games(true), req));
        HttpServerStandIn.route("GET", "/web/cloud_game_list_new", req -> {
            JsonArray games = games(true);
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", games);
            reply.addProperty("total", games.size());
            return reply;
        });
    }

    /** The games (only the cloud ones when cloudOnly), as the list shows them. */
    private static JsonArray games(boolean cloudOnly) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ServerStore.getInstance().rows("games")) {
            JsonObject row = e.getAsJsonObject();
            if (cloudOnly && row.has("cloud") && !row.get("cloud").getAsBoolean()) continue;
            JsonObject game = new JsonObject();
            for (String field : new String[]{"gameId", "gameName", "icon", "playable"}) game.add(field, row.get(field));
            list.add(game);
        }
        return list;
    }

    private static JsonObject page(JsonArray games, HttpServerStandIn.Request req) {
        Integer offset = HttpRoutes.intArg(req.query.get("offset"));
        Integer limit = HttpRoutes.intArg(req.query.get("limit"));
        if (offset == null || limit == null || offset < 0 || limit < 1 || limit > 100) {
            return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "offset must be >= 0 and limit 1..100", null);
        }
        JsonArray data = new JsonArray();
        for (int i = offset; i < Math.min(games.size(), offset + limit); i++) data.add(games.get(i));
        JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", data);
        reply.addProperty("total", games.size());
        return reply;
    }
}
