// The HTTP paths of the gift wall, computed from the request and the ServerStore tables of
// gift-data.json: the coin-gift catalogue "giftProps" (appid, propsId, propName, iconUrl, currencyType,
// currencyAmount) and what users received of it "giftsReceived" (uid, appid, propsId, count); the love-gift
// catalogue "loveGifts" (propsId, propsName, propsPrice, propsLabel) and "loveGiftsReceived" (uid, fromUid,
// propsId, count, level, days: how long the sender has held the gift's top place); the love-level frames "loveLevelBg" (level, bg); the voice-room gift sources
// "voiceGiftSources" (id, source); star photos "starPhotos" (id, uid, url, date, setTop, sendNick, readFlag);
// the achievement catalogue "starAchievements" and the earned ones "starAchievementsEarned" (uid, achievementId).
// An unknown uid is a bad argument: the envelope's code/status is 400 and no data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class GiftHttpRoutes {
    private GiftHttpRoutes() {
    }

    static void install() {
        // Coin-gift wall of a uid (GiftWallApi.getGiftWall): the catalogue of the appid and currency, each
        // gift with the count the uid received of it.
        HttpServerStandIn.route("GET", "/zhuiwan/rec/propsWall", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            int appid = (int) HttpRoutes.parseLong(req.query.get("appid"));
            int currencyType = (int) HttpRoutes.parseLong(req.query.get("currencyType"));
            JsonObject reply = new JsonObject();
            if (ServerStore.getInstance().findUser(uid) == null) {
                reply.addProperty("code", HttpRoutes.BAD_ARGUMENT);
                return reply;
            }
            JsonArray data = new JsonArray();
            for (JsonElement e : ServerStore.getInstance().rows("giftProps")) {
                JsonObject gift = e.getAsJsonObject();
                if (gift.get("appid").getAsInt() != appid || gift.get("currencyType").getAsInt() != currencyType) continue;
                JsonObject item = gift.deepCopy();
                item.addProperty("count", received("giftsReceived", uid, gift.get("propsId").getAsInt(), appid));
                data.add(item);
            }
            reply.addProperty("code", HttpRoutes.OK);
            reply.add("data", data);
            return reply;
        });
        // Love-gift wall of a uid (GiftWallApi.getPropsDetailList): every love gift with the count received,
        // the love level (frame colour) and the biggest sender as its owner (with the days held and how many
        // more the caller must send to take the place); progress = gifts received / all; the level frames.
        HttpServerStandIn.route("GET", "/glory_hall/get_props_detail_list", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject reply = new JsonObject();
            if (ServerStore.getInstance().findUser(uid) == null) {
                reply.addProperty("status", HttpRoutes.BAD_ARGUMENT);
                return reply;
            }
            JsonObject caller = ServerStore.getInstance().findUserByToken(req.header(HttpServerStandIn.TICKET_HEADER));
            JsonArray props = new JsonArray();
            int lit = 0;
            for (JsonElement e : ServerStore.getInstance().rows("loveGifts")) {
                JsonObject gift = e.getAsJsonObject();
                int propsId = gift.get("propsId").getAsInt();
                JsonObject item = gift.deepCopy();
                int count = 0;
                int level = 0;
                JsonObject top = null;
                for (JsonElement r : ServerStore.getInstance().rows("loveGiftsReceived")) {
                    JsonObject row = r.getAsJsonObject();
                    if (row.get("uid").getAsLong() != uid || row.get("propsId").getAsInt() != propsId) continue;
                    count += row.get("count").getAsInt();
                    level = Math.max(level, row.has("level") ? row.get("level").getAsInt() : 0);
                    if (top == null || row.get("count").getAsInt() > top.get("count").getAsInt()) top = row;
                }
                item.addProperty("propsCount", count);
                item.addProperty("borderColor", level);
                JsonObject sender = top == null ? null : ServerStore.getInstance().findUser(top.get("fromUid").getAsLong());
                if (sender != null) {
                    JsonObject title = new JsonObject();
                    title.add("uid", sender.get("uid"));
                    title.add("nick", sender.get("nick"));
                    title.add("yyNick", sender.get("nick"));
                    if (sender.has("avatar")) {
                        title.add("avatar", sender.get("avatar"));
                        title.add("yyAvatar", sender.get("avatar"));
                    }
                    title.addProperty("days", top.has("days") ? top.get("days").getAsInt() : 0);
                    title.addProperty("need", top.get("count").getAsInt() + 1 - sentBy(caller, uid, propsId));
                    item.add("propsTitle", title);
                }
                if (count > 0) lit++;
                props.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("typeId", (int) HttpRoutes.parseLong(req.query.get("typeId")));
            data.add("progressInfo", progress(lit, props.size()));
            data.add("propsList", props);
            data.add("levelBg", ServerStore.getInstance().rows("loveLevelBg"));
            reply.addProperty("status", HttpRoutes.OK);
            reply.add("data", data);
            return reply;
        });
        // Where voice-room gifts come from (GiftWallApi.getPropsSource): the table as it stands.
        HttpServerStandIn.route("GET", "/glory_hall/get_yuyin_props_source", req -> {
            JsonObject data = new JsonObject();
            data.add("sourceList", ServerStore.getInstance().rows("voiceGiftSources"));
            JsonObject reply = new JsonObject();
            reply.addProperty("status", HttpRoutes.OK);
            reply.addProperty("message", "");
            reply.add("data", data);
            return reply;
        });
        // Star photos of a uid (StarHonorApi.getGloryImageList), newest first, pinned ones before the rest; the
        // owner (the ticket's user) also gets the unread ones; total = what the caller may see, list = one page.
        HttpServerStandIn.route("GET", "/glory_hall/get_glory_image_list", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject reply = new JsonObject();
            if (ServerStore.getInstance().findUser(uid) == null) {
                reply.addProperty("status", HttpRoutes.BAD_ARGUMENT);
                return reply;
            }
            JsonObject caller = ServerStore.getInstance().findUserByToken(req.query.getOrDefault("ticket", ""));
            boolean owner = caller != null && caller.get("uid").getAsLong() == uid;
            java.util.List<JsonObject> photos = new java.util.ArrayList<>();
            for (JsonElement e : ServerStore.getInstance().rows("starPhotos")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("uid").getAsLong() == uid && (owner || row.get("readFlag").getAsInt() != 0)) photos.add(row);
            }
            photos.sort((a, b) -> a.get("setTop").getAsInt() != b.get("setTop").getAsInt()
                    ? b.get("setTop").getAsInt() - a.get("setTop").getAsInt()
                    : b.get("date").getAsString().compareTo(a.get("date").getAsString()));
            int page = Math.max(1, (int) HttpRoutes.parseLong(req.query.getOrDefault("page", "1")));
            int size = Math.max(1, (int) HttpRoutes.parseLong(req.query.getOrDefault("pageSize", "10")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(photos.size(), page * size); i++) list.add(photos.get(i));
            JsonObject total = new JsonObject();
            total.addProperty("total", photos.size());
            reply.addProperty("status", HttpRoutes.OK);
            reply.add("list", list);
            reply.add("data", total);
            return reply;
        });
        // Achievements of a uid (StarHonorApi.getAchievementDescribe): the catalogue, each marked achieve 1 when
        // the uid earned it; progress = earned / all.
        HttpServerStandIn.route("GET", "/glory_hall/get_achievement_describe", req -> {
            long uid = HttpRoutes.parseLong(req.query.get("uid"));
            JsonObject reply = new JsonObject();
            if (ServerStore.getInstance().findUser(uid) == null) {
                reply.addProperty("status", HttpRoutes.BAD_ARGUMENT);
                return reply;
            }
            JsonArray achievements = new JsonArray();
            int earned = 0;
            for (JsonElement e : ServerStore.getInstance().rows("starAchievements")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                boolean got = false;
                for (JsonElement r : ServerStore.getInstance().rows("starAchievementsEarned")) {
                    JsonObject row = r.getAsJsonObject();
                    if (row.get("uid").getAsLong() == uid
                            && row.get("achievementId").getAsInt() == item.get("achievementId").getAsInt()) got = true;
                }
                item.addProperty("achieve", got ? 1 : 0);
                if (got) earned++;
                achievements.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("achievements", achievements);
            data.add("progressInfo", progress(earned, achievements.size()));
            reply.addProperty("status", HttpRoutes.OK);
            reply.add("data", data);
            return reply;
        });
    }

    private static int received(String table, long uid, int propsId, int appid) {
        int count = 0;
        for (JsonElement e : ServerStore.getInstance().rows(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid && row.get("propsId").getAsInt() == propsId
                    && row.get("appid").getAsInt() == appid) count += row.get("count").getAsInt();
        }
        return count;
    }

    /** how many of the love gift propsId the caller sent to uid (0 for no caller) */
    private static int sentBy(JsonObject caller, long uid, int propsId) {
        if (caller == null) return 0;
        int count = 0;
        for (JsonElement e : ServerStore.getInstance().rows("loveGiftsReceived")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid && row.get("propsId").getAsInt() == propsId
                    && row.get("fromUid").getAsLong() == caller.get("uid").getAsLong()) count += row.get("count").getAsInt();
        }
        return count;
    }

    private static JsonObject progress(int current, int total) {
        JsonObject p = new JsonObject();
        p.addProperty("current", current);
        p.addProperty("total", total);
        return p;
    }
}
