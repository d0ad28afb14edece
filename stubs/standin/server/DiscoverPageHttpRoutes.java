// The HTTP paths of the discover pages (helper D3): page-top banners and tab lists per page category,
// the discover sub-tab config, the quick entries with their red dots and click report. Computed from the
// ServerStore tables of discover-page-data.json: homeBanners (categoryId + banner group), homeTabs
// (categoryId, id, name, style, weight), discoverTabConfig (key, value, weight), quickEntries (entry +
// redType/redContent: redType 0 = no dot); a user's clicked entries are kept on the user row
// (clickedEntries: [{id, redType}]), so the next red-dot read leaves them out.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DiscoverPageHttpRoutes {
    private DiscoverPageHttpRoutes() {
    }

    static void install() {
        // HomeHttpApi.getHomeTopInfo -> TopEntity {result, msg, data: {banner: [groups]}}.
        HttpServerStandIn.route("GET", "/home/top_info", req -> {
            Integer category = HttpRoutes.intArg(req.query.get("categoryId"));
            if (category == null || category <= 0) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "categoryId must be a positive number", null);
            }
            JsonArray banner = new JsonArray();
            for (JsonObject row : rowsOf("homeBanners", category)) {
                JsonObject group = row.deepCopy();
                group.remove("categoryId");
                banner.add(group);
            }
            JsonObject data = new JsonObject();
            data.add("banner", banner);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", data);
        });
        // HomeHttpApi.getTabInfo -> TabListEntity {result, msg, list}, heaviest tab first.
        HttpServerStandIn.route("GET", "/home/tab_info", req -> {
            Integer category = HttpRoutes.intArg(req.query.get("categoryId"));
            if (category == null || category <= 0) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "categoryId must be a positive number", null);
            }
            List<JsonObject> tabs = rowsOf("homeTabs", category);
            tabs.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.add("list", strip(tabs, "categoryId"));
            return reply;
        });
        // HomeHttpApiV2.getDiscoverTabConfig -> TabConfigEntity {result, msg, data: [{key, value}]}.
        HttpServerStandIn.route("GET", "/discover/tab_config", req -> {
            List<JsonObject> tabs = rowsOf("discoverTabConfig", null);
            tabs.sort((a, b) -> b.get("weight").getAsInt() - a.get("weight").getAsInt());
            return HttpRoutes.envelope(HttpRoutes.OK, "success", strip(tabs, "weight"));
        });
        // QuickEntryHttpApi.getQuickEntry -> FastEntranceBean {result, msg, data: [entries]}.
        HttpServerStandIn.route("GET", "/discover/quick_entry", req ->
                HttpRoutes.envelope(HttpRoutes.OK, "success", strip(rowsOf("quickEntries", null), "redType", "redContent")));
        // HomeHttpApiV2.queryFunctionEntryRedDot, body [{id}] -> EntranceRedDotRsp {result, msg, data: [dots]}:
        // the asked entries that have a dot the caller has not clicked.
        HttpServerStandIn.route("POST", "/discover/function_entry/red_dot", req -> {
            JsonObject user = req.user();
            JsonElement body = req.json();
            if (body == null || !body.isJsonArray()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "body must be a list of {id}", null);
            }
            JsonArray dots = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                Integer id = e.isJsonObject() ? HttpRoutes.intArg(e.getAsJsonObject().get("id")) : null;
                JsonObject entry = id == null ? null : ServerStore.getInstance().find("quickEntries", "id", id);
                if (entry == null || entry.get("redType").getAsInt() == 0 || clicked(user, id, entry.get("redType").getAsInt())) {
                    continue;
                }
                JsonObject dot = new JsonObject();
                dot.addProperty("id", id);
                dot.addProperty("red", 1);
                dot.addProperty("redType", entry.get("redType").getAsInt());
                dot.add("redContent", entry.get("redContent"));
                dots.add(dot);
            }
            return HttpRoutes.envelope(HttpRoutes.OK, "success", dots);
        });
        // HomeHttpApiV2.reportClickFunctionEntry(id) -> ClickResult {code, message}; the entry's dot goes off.
        HttpServerStandIn.route("POST", "/discover/function_entry/click", req -> {
            JsonObject user = req.user();
            Integer id = HttpRoutes.intArg(req.query.get("id"));
            JsonObject entry = id == null ? null : ServerStore.getInstance().find("quickEntries", "id", id);
            if (entry == null) {
                JsonObject refused = HttpRoutes.resultMsg(HttpRoutes.BAD_ARGUMENT, "no quick entry " + req.query.get("id"));
                return refused;
            }
            if (!user.has("clickedEntries")) user.add("clickedEntries", new JsonArray());
            JsonObject click = new JsonObject();
            click.addProperty("id", id);
            click.addProperty("redType", entry.get("redType").getAsInt());
            user.getAsJsonArray("clickedEntries").add(click);
            return HttpRoutes.resultMsg(HttpRoutes.OK, "success");
        });
    }

    /** The rows of a table, copied; only those of the category when one is given. */
    static List<JsonObject> rowsOf(String table, Integer category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ServerStore.getInstance().rows(table)) {
            JsonObject row = e.getAsJsonObject();
            if (category == null || row.get("categoryId").getAsInt() == category) rows.add(row.deepCopy());
        }
        return rows;
    }

    private static JsonArray strip(List<JsonObject> rows, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            for (String field : fields) row.remove(field);
            out.add(row);
        }
        return out;
    }

    private static boolean clicked(JsonObject user, int id, int redType) {
        JsonArray clicks = user.getAsJsonArray("clickedEntries");
        if (clicks == null) return false;
        for (JsonElement e : clicks) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id && c.get("redType").getAsInt() == redType) return true;
        }
        return false;
    }
}
