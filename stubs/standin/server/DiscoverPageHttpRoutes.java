// The HTTP paths of the discover pages: page-top banners and tab lists per page category,
// the discover sub-tab config, the quick entries with their red dots and click report, the live tabs'
// recommended rooms (tabRooms: tabId, sid, ssid -> the rooms table; tabBanners: tabId + banner group), the
// discover tab's ranks (weekStars, bigSpenders) and activity centre (activities). Computed from the
// ServerStore tables of discover-page-data.json: homeBanners (categoryId + banner group), homeTabs
// (categoryId, id, name, style, weight), discoverTabConfig (key, value, weight), quickEntries (entry +
// redType/redContent: redType 0 = no dot), homePopups (HomePopupBean rows, optional uids); a user's clicked entries are kept on the user row
// (clickedEntries: [{id, redType}]), so the next red-dot read leaves them out.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class DiscoverPageHttpRoutes {
    /** Rooms per recommend page. */
    static final int PAGE = 10;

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

        // MatrixService.requestRecommendInfo (matrix.MatrixStandIn) -> RecommendEntity {result, next, list, banner}:
        // the live rooms of the tab from cursor next, PAGE at a time; next = -1 after the last page; the tab's
        // banner groups come with the first page only.
        HttpServerStandIn.route("GET", "/matrix/recommend", req -> {
            Integer tabId = HttpRoutes.intArg(req.query.get("tabId"));
            Integer next = HttpRoutes.intArg(req.query.get("next"));
            if (tabId == null || next == null || next < 0) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "tabId and a cursor next >= 0 are needed", null);
            }
            List<JsonObject> live = new ArrayList<>();
            for (JsonElement e : ServerStore.getInstance().rows("tabRooms")) {
                JsonObject link = e.getAsJsonObject();
                if (link.get("tabId").getAsInt() != tabId) continue;
                JsonObject room = DiscoverHttpRoutes.room(link.get("sid").getAsLong(), link.get("ssid").getAsLong());
                if (room != null && room.get("live").getAsBoolean()) live.add(room);
            }
            JsonArray list = new JsonArray();
            for (int i = next; i < Math.min(live.size(), next + PAGE); i++) list.add(card(live.get(i)));
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.addProperty("next", next + PAGE < live.size() ? next + PAGE : -1);
            reply.add("list", list);
            JsonArray banner = new JsonArray();
            if (next == 0) {
                for (JsonElement e : ServerStore.getInstance().rows("tabBanners")) {
                    JsonObject group = e.getAsJsonObject();
                    if (group.get("tabId").getAsInt() == tabId) banner.add(group.deepCopy());
                }
            }
            reply.add("banner", banner);
            return reply;
        });
        // MatrixService.requestRecommendExtInfo, body [{sid, ssid}] -> {result, interval, list}: each asked room
        // that is live, with its viewer count as live info; poll again in 30 s.
        HttpServerStandIn.route("POST", "/matrix/ext_info", req -> {
            JsonElement body = req.json();
            if (body == null || !body.isJsonArray()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "body must be a list of {sid, ssid}", null);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject() || !e.getAsJsonObject().has("sid") || !e.getAsJsonObject().has("ssid")) continue;
                long sid = e.getAsJsonObject().get("sid").getAsLong();
                long ssid = e.getAsJsonObject().get("ssid").getAsLong();
                JsonObject room = DiscoverHttpRoutes.room(sid, ssid);
                if (room == null || !room.get("live").getAsBoolean()) continue;
                JsonObject info = new JsonObject();
                info.addProperty("sid", sid);
                info.addProperty("ssid", ssid);
                info.addProperty("liveInfo", "online=" + room.get("onlineCnt").getAsLong());
                list.add(info);
            }
            JsonObject reply = HttpRoutes.envelope(HttpRoutes.OK, "success", null);
            reply.addProperty("interval", 30);
            reply.add("list", list);
            return reply;
        });
        // IHomePageApi.reportHomePopup(type, content, action) -> {result, msg}: kept on the caller's row
        // (popupReports: [{type, content, action}]); a negative type or action is refused.
        HttpServerStandIn.route("POST", "/home/popup/report", req -> {
            JsonObject user = req.user();
            Integer type = HttpRoutes.intArg(req.query.get("type"));
            Integer action = HttpRoutes.intArg(req.query.get("action"));
            if (type == null || action == null || type < 0 || action < 0) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "type and action must be numbers >= 0", null);
            }
            if (!user.has("popupReports")) user.add("popupReports", new JsonArray());
            JsonObject report = new JsonObject();
            report.addProperty("type", type);
            report.addProperty("content", req.query.getOrDefault("content", ""));
            report.addProperty("action", action);
            user.getAsJsonArray("popupReports").add(report);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", null);
        });
        // IHomePageApi.getHomePopups -> {result, msg, data: [HomePopupBean]}: the homePopups rows meant for the
        // caller (no "uids", or the caller's uid among them), in table order.
        HttpServerStandIn.route("GET", "/home/popup/list", req -> {
            long uid = req.user().get("uid").getAsLong();
            List<JsonObject> popups = new ArrayList<>();
            for (JsonObject row : rowsOf("homePopups", null)) {
                JsonArray uids = row.getAsJsonArray("uids");
                if (uids == null || uids.contains(new com.google.gson.JsonPrimitive(uid))) popups.add(row);
            }
            return HttpRoutes.envelope(HttpRoutes.OK, "success", strip(popups, "uids"));
        });
        // QuickEntryHttpApi.getWeekStarRank (HomeFunApi.weekTopDataUrl) -> WeekStarEntity {result, data}: the
        // week's anchors, highest score first.
        HttpServerStandIn.route("GET", "/app_cydemex/get_week_star_top_rank", req -> {
            List<JsonObject> stars = rowsOf("weekStars", null);
            stars.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
            return HttpRoutes.envelope(HttpRoutes.OK, "success", strip(stars));
        });
        // QuickEntryHttpApi.getShenHaoRank(url, offset, count, period) -> ShenhaoRankBean {result, data: {list}}:
        // the spenders by score from offset, count of them; only the "day" period is kept.
        HttpServerStandIn.route("GET", "/rank/shenhao", req -> {
            Integer offset = HttpRoutes.intArg(req.query.get("offset"));
            Integer count = HttpRoutes.intArg(req.query.get("count"));
            if (offset == null || count == null || offset < 0 || count <= 0 || !"day".equals(req.query.get("period"))) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "offset >= 0, count > 0 and period day are needed", null);
            }
            List<JsonObject> rank = rowsOf("bigSpenders", null);
            rank.sort((a, b) -> Long.compare(b.get("score").getAsLong(), a.get("score").getAsLong()));
            JsonObject data = new JsonObject();
            data.add("list", strip(rank.subList(Math.min(offset, rank.size()), Math.min(offset + count, rank.size()))));
            return HttpRoutes.envelope(HttpRoutes.OK, "success", data);
        });
        // QuickEntryHttpApi.getAwesomeActivity -> AwesomeActivityBean {result, data}: the activities, newest first (by
        // the row's startAt, ms, not sent); startTime / endTime are the display texts the cards show (e.g. "12.01").
        HttpServerStandIn.route("GET", "/discover/awesome_activity", req -> {
            List<JsonObject> acts = rowsOf("activities", null);
            acts.sort((a, b) -> Long.compare(b.get("startAt").getAsLong(), a.get("startAt").getAsLong()));
            return HttpRoutes.envelope(HttpRoutes.OK, "success", strip(acts, "startAt"));
        });
    }

    /** One room card (RecommendItem) from a rooms row (discover-data.json). */
    private static JsonObject card(JsonObject room) {
        JsonObject card = new JsonObject();
        card.addProperty("sid", room.get("sid").getAsLong());
        card.addProperty("ssid", room.get("ssid").getAsLong());
        card.addProperty("uid", room.get("uid").getAsLong());
        card.addProperty("title", room.get("title").getAsString());
        card.addProperty("name", room.get("nick").getAsString());
        card.add("cover", room.get("cover"));
        card.addProperty("onlineCount", room.get("onlineCnt").getAsLong());
        card.addProperty("templateId", room.get("templateId").getAsString());
        card.addProperty("business", "live");
        card.addProperty("identifyId", room.get("sid").getAsLong() + "-" + room.get("ssid").getAsLong());
        return card;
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
