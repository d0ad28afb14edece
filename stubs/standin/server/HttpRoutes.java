// The HTTP paths the server stand-in answers, each computed from the request and the ServerStore
// (see HttpServerStandIn). A later area adds its paths here: one route(...) line per path, reading
// or changing the store, answering in the reply shape its client's bean reads. Conventions: the
// caller is request.user() (by ticket; HTTP 401 without one); a bad argument answers HTTP 200
// with the envelope's result set to BAD_ARGUMENT and msg saying why (the error clients handle),
// and changes nothing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class HttpRoutes {
    static final int OK = 0;
    static final int BAD_ARGUMENT = 400;

    private HttpRoutes() {
    }

    static void install() {
        CoreHttpRoutes.install();
        WalletHttpRoutes.install();
        DiscoverHttpRoutes.install();
        DiscoverPageHttpRoutes.install();
        SubscriptionHttpRoutes.install();
        FeedbackHttpRoutes.install();
        MeHttpRoutes.install();
        SettingsHttpRoutes.install();
        RouteHttpRoutes.install();
        FindGameHttpRoutes.install();
        PlayerPreviewHttpRoutes.install();
        GiftHttpRoutes.install();
        ImHttpRoutes.install();
        GameCenterHttpRoutes.install();
        // Settings: marketing-SMS switch (app/obnetia/ObneTiaApi -> IntEntity, data 1 = on).
        HttpServerStandIn.route("GET", "/web/privacy/agreement/internal/getUserPrivacySmsSwitch",
                req -> envelope(OK, "success", req.user().get("privacySmsSwitch")));
        HttpServerStandIn.route("GET", "/web/privacy/agreement/internal/setUserPrivacySmsSwitch", req -> {
            JsonObject user = req.user();
            Integer value = intArg(req.query.get("smsSwitch"));
            if (value == null || (value != 0 && value != 1)) {
                return envelope(BAD_ARGUMENT, "短信开关只能是 0 或 1", user.get("privacySmsSwitch"));
            }
            user.addProperty("privacySmsSwitch", value);
            return envelope(OK, "success", new JsonPrimitive(value));
        });

        // About page: is the caller's account tied to room penalties (velnedex/VelneDexApi -> VelneDexStatusRsp).
        HttpServerStandIn.route("GET", "/api/room/associatedPenalties/status", req -> {
            JsonArray penalties = req.user().getAsJsonArray("penalties");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", penalties != null && penalties.size() > 0);
            reply.add("result", resultMsg(OK, "success"));
            return reply;
        });

        // Star honor privacy (bravetix/StarHonorApi): the caller's list of {mode, restrict}.
        HttpServerStandIn.route("GET", "/glory_hall/get_privacy_setting", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("status", OK);
            reply.addProperty("message", "success");
            reply.add("list", starPrivacy(req.user()).deepCopy());
            return reply;
        });
        HttpServerStandIn.route("POST", "/glory_hall/change_privacy_setting", req -> {
            JsonArray list = starPrivacy(req.user());
            JsonElement body = req.json();
            if (body == null || !body.isJsonArray()) return envelope(BAD_ARGUMENT, "body must be a list", null);
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (item == null || intArg(item.get("mode")) == null || !isBoolean(item.get("restrict"))) {
                    return envelope(BAD_ARGUMENT, "each item needs mode and restrict", null);
                }
            }
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject row = null;
                for (JsonElement r : list) {
                    if (r.getAsJsonObject().get("mode").getAsInt() == item.get("mode").getAsInt()) row = r.getAsJsonObject();
                }
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("mode", item.get("mode").getAsInt());
                    list.add(row);
                }
                row.addProperty("restrict", item.get("restrict").getAsBoolean());
            }
            return envelope(OK, "success", null);
        });

        // Family recharge (app/recharge/FamilyRechargeApi, RevenueCoreYYPImpl.charge with a family id): places an
        // order in the revenue service's "orders" table, as its service-channel charge (1022) does; amount comes in
        // hundredths. The client takes any body as the placed order (YYPayOrderInfo), so a refusal is HTTP 400.
        HttpServerStandIn.route("GET", "/charge_currency/chargeUserFamilyAccount", req -> {
            JsonObject user = req.user();
            Long amount = longArg(req.query.get("amount"));
            Long familyId = longArg(req.query.get("familyId"));
            String configId = req.query.get("chargeCurrencyConfigId");
            if (amount == null || amount <= 0 || familyId == null || familyId == 0
                    || configId == null || ServerStore.getInstance().find("chargeConfigs", "id", configId) == null) {
                throw new HttpServerStandIn.HttpError(BAD_ARGUMENT, "needs amount > 0, a family id and a listed chargeCurrencyConfigId");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "o" + (ServerStore.getInstance().rows("orders").size() + 1));
            order.addProperty("uid", user.get("uid").getAsLong());
            order.addProperty("familyId", familyId);
            order.addProperty("amount", java.math.BigDecimal.valueOf(amount, 2).stripTrailingZeros().toPlainString());
            order.addProperty("payUrl", "pay://order/" + order.get("orderId").getAsString());
            order.addProperty("status", 0);
            ServerStore.getInstance().insert("orders", order);
            return order;
        });

        // Star album hide switch (bravetix/StarHonorApi): uid 0 or none = the caller.
        HttpServerStandIn.route("GET", "/api/starlight/album/get_hide", req -> {
            Long uid = longArg(req.query.get("uid"));
            JsonObject user = uid == null || uid == 0 ? req.user() : ServerStore.getInstance().findUser(uid);
            JsonObject reply = new JsonObject();
            reply.addProperty("hide", user == null || !user.has("starAlbumHide") ? 0 : user.get("starAlbumHide").getAsInt());
            reply.add("result", user == null ? resultMsg(BAD_ARGUMENT, "no user " + uid) : resultMsg(OK, "success"));
            return reply;
        });
        HttpServerStandIn.route("POST", "/api/starlight/album/switch_hide", req -> {
            JsonObject user = req.user();
            JsonElement body = req.json();
            Integer hide = body != null && body.isJsonObject() ? intArg(body.getAsJsonObject().get("hide")) : null;
            JsonObject reply = new JsonObject();
            if (hide == null || (hide != 0 && hide != 1)) {
                reply.add("result", resultMsg(BAD_ARGUMENT, "hide must be 0 or 1"));
                return reply;
            }
            user.addProperty("starAlbumHide", hide);
            reply.addProperty("hide", hide);
            reply.add("result", resultMsg(OK, "success"));
            return reply;
        });
    }

    /** The common reply envelope: {result, msg, data}. */
    static JsonObject envelope(int result, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    /** The envelope of the servers that answer {code, msg, data}. */
    static JsonObject codeMsg(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        if (data != null) reply.add("data", data);
        return reply;
    }

    /** The {code, message} result object some servers answer with. */
    static JsonObject resultMsg(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    /** The user's star privacy list (the live array; made empty when missing). */
    private static JsonArray starPrivacy(JsonObject user) {
        if (!user.has("starPrivacy")) user.add("starPrivacy", new JsonArray());
        return user.getAsJsonArray("starPrivacy");
    }

    static boolean isBoolean(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean();
    }

    static Integer intArg(JsonElement e) {
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : null;
    }

    static Integer intArg(String text) {
        try {
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number in text, 0 when there is none. */
    static long parseLong(String text) {
        Long value = longArg(text);
        return value == null ? 0 : value;
    }

    static Long longArg(String text) {
        try {
            return text == null ? null : Long.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
