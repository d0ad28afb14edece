// Server stand-in requests of the channel footprint, max 6188, smart JSON calls: the caller's
// visited channels (168 -> 169: latest visit first, at most count, count 1..100) and collected channels
// (158 -> 159: latest first, of the asked channelType, paged by page (from 1) and pageSize 1..100). A bad
// count/page gets result 1 and no list. Tables "channelVisits" / "channelCollects" (game-data.json), the
// channel itself from "rooms" (discover-data.json). Find-game's go-to-user (838 -> 839): the live room the
// asked uid hosts (inChannel false when none).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler gathers the caller's rows with mine, which filters them under the store lock and
 * sorts them newest first, then hands them to page, which checks the limit, slices the rows and
 * maps each to its room. A row whose sid matches no room is skipped, so a page can hold fewer
 * entries than asked while hasMore still counts that row.
 */
final class ChannelTraceHandlers {
    static final int MAX = 6188;
    static final int ERR_BAD_PAGE = 1;

    private ChannelTraceHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 168, 169, (params, request) -> {
            int count = params.has("count") ? params.get("count").getAsInt() : 20;
            return page(store, mine(store, "channelVisits", request.uid(), -1), 0, count);
        });
        server.onSmart(MAX, 158, 159, (params, request) -> {
            int page = params.has("page") ? params.get("page").getAsInt() : 1;
            int size = params.has("pageSize") ? params.get("pageSize").getAsInt() : 10;
            int type = params.has("channelType") ? params.get("channelType").getAsInt() : -1;
            if (page < 1) return error();
            return page(store, mine(store, "channelCollects", request.uid(), type), (page - 1) * size, size);
        });
        server.onSmart(MAX, 838, 839, (params, request) -> {
            JsonObject room = store.find("rooms", "uid", params.get("uid").getAsLong());
            JsonObject channel = new JsonObject();
            boolean in = room != null && room.get("live").getAsBoolean();
            channel.addProperty("inChannel", in);
            if (in) {
                channel.addProperty("topSid", room.get("sid").getAsLong());
                channel.addProperty("subSid", room.get("ssid").getAsLong());
                channel.addProperty("templateId", room.get("templateId").getAsLong());
                channel.addProperty("background", room.get("cover").getAsString());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("result", 0);
            reply.add("data", channel);
            return reply;
        });
    }

    private static List<JsonObject> mine(ServerStore store, String table, long uid, int channelType) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.rows(table)) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("uid").getAsLong() != uid) continue;
                if (channelType >= 0 && row.get("channelType").getAsInt() != channelType) continue;
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return rows;
    }

    private static JsonObject page(ServerStore store, List<JsonObject> rows, int offset, int limit) {
        if (limit < 1 || limit > 100) return error();
        JsonArray list = new JsonArray();
        for (int i = offset; i < Math.min(rows.size(), offset + limit); i++) {
            JsonObject room = store.find("rooms", "sid", rows.get(i).get("sid").getAsLong());
            if (room == null) continue;
            JsonObject channel = new JsonObject();
            channel.addProperty("online", room.get("onlineCnt").getAsInt());
            channel.addProperty("topSid", room.get("sid").getAsLong());
            channel.addProperty("subSid", room.get("ssid").getAsLong());
            channel.addProperty("asid", room.get("sid").getAsLong());
            channel.addProperty("name", room.get("title").getAsString());
            channel.addProperty("logo", room.get("cover").getAsString());
            channel.addProperty("templateId", room.get("templateId").getAsInt());
            list.add(channel);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", 0);
        reply.add("channelList", list);
        reply.addProperty("hasMore", rows.size() > offset + limit);
        return reply;
    }

    private static JsonObject error() {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", ERR_BAD_PAGE);
        reply.addProperty("msg", "count/pageSize must be 1..100 and page >= 1");
        return reply;
    }
}
