// The service-channel requests of the discover area, computed from the ServerStore table
// rooms (discover-data.json; lat/lng is where the anchor streams from):
// smart 6188 592 -> 593 nearby live rooms (NearListService.getNearListPage: lat, lng, limit) ->
// {result, msg, data: [LivingBean]} nearest first, with the distance in km.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DiscoverSvcHandlers {
    static final int MAX = 6188;
    static final int ERR_BAD_ARGUMENT = 400;

    private DiscoverSvcHandlers() {
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 592, 593, (params, request) -> {
            JsonObject reply = new JsonObject();
            Double lat = number(params, "lat");
            Double lng = number(params, "lng");
            Double limit = number(params, "limit");
            int max = limit == null ? 10 : limit.intValue();
            if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180 || max < 1 || max > 50) {
                reply.addProperty("result", ERR_BAD_ARGUMENT);
                reply.addProperty("msg", "lat/lng must be a position and limit 1..50");
                return reply;
            }
            List<JsonObject> live = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.rows("rooms")) {
                    JsonObject room = e.getAsJsonObject();
                    if (room.get("live").getAsBoolean() && room.has("lat") && room.has("lng")) {
                        JsonObject item = new JsonObject();
                        item.addProperty("sid", room.get("sid").getAsLong());
                        item.addProperty("ssid", room.get("ssid").getAsLong());
                        item.addProperty("uid", room.get("uid").getAsLong());
                        item.addProperty("nick", room.get("nick").getAsString());
                        item.addProperty("cover", room.get("cover").getAsString());
                        item.addProperty("popularity", room.get("onlineCnt").getAsInt());
                        double km = distanceKm(lat, lng, room.get("lat").getAsDouble(), room.get("lng").getAsDouble());
                        item.addProperty("distance", km);
                        item.addProperty("distanceMsg", String.format(Locale.US, "%.1fkm", km));
                        live.add(item);
                    }
                }
            }
            live.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            JsonArray data = new JsonArray();
            for (int i = 0; i < Math.min(max, live.size()); i++) data.add(live.get(i));
            reply.addProperty("result", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
            return reply;
        });
    }

    private static Double number(JsonObject params, String name) {
        try {
            return params.has(name) && !params.get(name).isJsonNull() ? Double.valueOf(params.get(name).getAsString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- in-app push: server-initiated broadcasts of smart 6188, computed from the store ----

    /** The top push banner id of table inAppPushes as broadcast 2022 (InAppPushEntity); false when no such row. */
    public static boolean pushInAppBanner(ServerStandin server, int id) {
        for (JsonElement e : server.store().rows("inAppPushes")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == id) {
                server.pushSmart(com.yy.core.yyp.MobileServers.APP_ID, MAX, 2022, row.deepCopy());
                return true;
            }
        }
        return false;
    }

    /**
     * An order of table orders offered to its big god (status -> 2, waiting for the big god's
     * confirmation) as broadcast 5000 (InAppPushBigGodEntity: type, masterConfirmVo); false when no such order.
     */
    public static boolean offerOrder(ServerStandin server, String orderId) {
        JsonObject order = order(server.store(), orderId);
        if (order == null) return false;
        order.addProperty("status", 2);
        long now = System.currentTimeMillis();
        JsonObject vo = new JsonObject();
        for (String key : new String[]{"orderId", "bossUid", "bossNick", "skillName", "price", "num", "unit"}) {
            vo.add(key, order.get(key));
        }
        vo.addProperty("serverTime", now);
        vo.addProperty("createTime", now);
        vo.addProperty("confirmDeadline", now + 60_000L);
        JsonObject push = new JsonObject();
        push.addProperty("type", "masterConfirm");
        push.add("masterConfirmVo", vo);
        server.pushSmart(com.yy.core.yyp.MobileServers.APP_ID, MAX, 5000, push);
        return true;
    }

    static JsonObject order(ServerStore store, String orderId) {
        for (JsonElement e : store.rows("orders")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("orderId").getAsString().equals(orderId)) return row;
        }
        return null;
    }

    /** An order's new status as broadcast 5001 (com.yy.core.entity.BigGodOrderStatusChangeEntity). */
    static void pushOrderStatus(ServerStandin server, JsonObject order) {
        JsonObject change = new JsonObject();
        change.add("orderId", order.get("orderId"));
        change.add("status", order.get("status"));
        server.pushSmart(com.yy.core.yyp.MobileServers.APP_ID, MAX, 5001, change);
    }
}
