// The HTTP paths of the wallet services: each app's wallet ("love", "liveworld", "mimi") answers
// under /<app>/ with the caller's accounts and preferred pay mode, from the "wallets" table (wallet-data.json:
// one row per uid and app). A caller with no row has no accounts and pay mode 0; setting a mode creates the row.
package standin.server;

import com.google.gson.JsonObject;

final class WalletHttpRoutes {
    private static final String[] APPS = {"love", "liveworld", "mimi"};

    private WalletHttpRoutes() {
    }

    static void install() {
        for (String app : APPS) {
            // WalletAccountApi.queryRevenueAccount -> RevenueResponseBean {code (1 = ok), message, data}.
            HttpServerStandIn.route("GET", "/" + app + "/account/query", req -> {
                JsonObject row = wallet(req.user(), app, false);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 1);
                reply.addProperty("message", "success");
                reply.add("data", row == null ? new JsonObject() : row.getAsJsonObject("accounts"));
                return reply;
            });
            // WalletAccountApi.mimiAccountInfoV2 -> MImiAccountResponseBean {result (0 = ok), msg, data}.
            HttpServerStandIn.route("GET", "/" + app + "/account/infoV2", req -> {
                JsonObject row = wallet(req.user(), app, false);
                return HttpRoutes.envelope(HttpRoutes.OK, "success", row == null ? new JsonObject() : row.getAsJsonObject("accounts"));
            });
            // WalletPrineVelApi -> {result, msg, mode}.
            HttpServerStandIn.route("GET", "/" + app + "/paymode/query", req -> {
                JsonObject row = wallet(req.user(), app, false);
                return mode(HttpRoutes.OK, "success", row == null ? 0 : row.get("payMode").getAsInt());
            });
            HttpServerStandIn.route("GET", "/" + app + "/paymode/set", req -> {
                JsonObject user = req.user();
                Integer mode = HttpRoutes.intArg(req.query.get("mode"));
                JsonObject row = wallet(user, app, false);
                int current = row == null ? 0 : row.get("payMode").getAsInt();
                if (mode == null || mode <= 0) {
                    return mode(HttpRoutes.BAD_ARGUMENT, "mode must be a positive pay mode", current);
                }
                wallet(user, app, true).addProperty("payMode", mode);
                return mode(HttpRoutes.OK, "success", mode);
            });
        }
    }

    private static JsonObject wallet(JsonObject user, String app, boolean create) {
        long uid = user.get("uid").getAsLong();
        ServerStore store = ServerStore.getInstance();
        for (com.google.gson.JsonElement e : store.rows("wallets")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsLong() == uid && app.equals(row.get("app").getAsString())) return row;
        }
        if (!create) return null;
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("app", app);
        row.add("accounts", new JsonObject());
        row.addProperty("payMode", 0);
        store.insert("wallets", row);
        return row;
    }

    private static JsonObject mode(int result, String msg, int mode) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg", msg);
        reply.addProperty("mode", mode);
        return reply;
    }
}
