// Server stand-in requests of the game center, max 6188: the batch game-info query (ent message
// AudioPlayerHelper, min 15 -> InAppPushManager, min 17: the known games among the ids asked, in asked order)
// and the recently-played lists (smart 360 -> 361 and 384 -> 385: the caller's games, latest first, paged by
// offset/limit; a negative offset or a limit outside 1..100 gets result 1 and no list). Tables "games" and
// "recentGames" (game-data.json).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.core.zennorio.bean.GameCenterGameInfoBean;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;

import java.util.ArrayList;
import java.util.List;

import protocols.AudioPlayerHelper;
import protocols.InAppPushManager;

final class GameCenterHandlers {
    static final int MAX = 6188;
    static final int ERR_BAD_PAGE = 1;

    private GameCenterHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.on(MAX, AudioPlayerHelper.TYPE.intValue(), request -> {
            AudioPlayerHelper req = new AudioPlayerHelper();
            req.unString(new com.yy.mobile.yyprotocol.core.ByteString(request.body()));
            InAppPushManager rsp = new InAppPushManager();
            for (Uint64 id : req.gameIds) {
                JsonObject game = store.find("games", "gameId", id.longValue());
                if (game == null) continue;
                GameCenterGameInfoBean info = new GameCenterGameInfoBean();
                info.gameId = new Uint32(game.get("gameId").getAsLong());
                info.gameName = game.get("gameName").getAsString();
                info.icon = game.get("icon").getAsString();
                info.playable = game.get("playable").getAsBoolean();
                rsp.infos.add(info);
            }
            rsp.code = new Uint32(0);
            rsp.msg = "success";
            return rsp;
        });
        ServerStandin.SmartHandler recent = (params, request) -> recentGames(store, request.uid(),
                params.has("offset") ? params.get("offset").getAsInt() : 0,
                params.has("limit") ? params.get("limit").getAsInt() : 20);
        server.onSmart(MAX, 360, 361, recent);
        server.onSmart(MAX, 384, 385, recent);
    }

    private static JsonObject recentGames(ServerStore store, long uid, int offset, int limit) {
        JsonObject reply = new JsonObject();
        if (offset < 0 || limit < 1 || limit > 100) {
            reply.addProperty("result", ERR_BAD_PAGE);
            reply.addProperty("msg", "offset must be >= 0 and limit 1..100");
            return reply;
        }
        List<JsonObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.rows("recentGames")) {
                if (e.getAsJsonObject().get("uid").getAsLong() == uid) mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("lastPlayed").getAsLong(), a.get("lastPlayed").getAsLong()));
        JsonArray datas = new JsonArray();
        for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
            JsonObject row = mine.get(i);
            JsonObject game = store.find("games", "gameId", row.get("gameId").getAsLong());
            JsonObject item = new JsonObject();
            item.addProperty("gameId", row.get("gameId").getAsLong());
            item.addProperty("name", game == null ? "" : game.get("gameName").getAsString());
            item.addProperty("totalTime", row.get("totalTime").getAsLong());
            if (game != null) item.add("cover", game.get("cover"));
            datas.add(item);
        }
        reply.addProperty("result", 0);
        reply.addProperty("msg", "success");
        reply.add("datas", datas);
        return reply;
    }
}
