// Server stand-in smart requests of the client's switches and the licence agreement (max 6188):
// login page style (680 -> 681) and the publish-moments switch (1137 -> 1138) from table
// "clientSwitches" (the moments switch is off for a user whose row has momentsBanned = true);
// the device's licence state (1046 -> 1047: status 1 when its hdid agreed to the current licence
// version of table "licenses", else 0 with the items to agree to) and its agreement (1048 -> 1049:
// stored in "licenseAgreements"). Replies are {"result","msg"[,"data"|"style"]}; an empty hdid gets
// result 400 and changes nothing.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ClientSwitchHandlers {
    public static final int MAX = 6188;
    static final int ERR_BAD_ARGUMENT = 400;

    private ClientSwitchHandlers() {
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static int switchValue(ServerStore store, String name) {
        JsonObject row = store.find("clientSwitches", "name", name);
        return row == null ? 0 : row.get("value").getAsInt();
    }

    /** The newest licence version. */
    private static JsonObject currentLicense(ServerStore store) {
        JsonObject current = null;
        for (JsonElement e : store.rows("licenses")) {
            JsonObject row = e.getAsJsonObject();
            if (current == null || row.get("version").getAsInt() > current.get("version").getAsInt()) current = row;
        }
        return current;
    }

    private static String hdidOf(JsonObject params) {
        return params.has("hdid") && !params.get("hdid").isJsonNull() ? params.get("hdid").getAsString().trim() : "";
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 680, 681, (params, request) -> {
            JsonObject r = reply(0, "ok");
            r.addProperty("style", switchValue(store, "loginStyle"));
            return r;
        });
        server.onSmart(MAX, 1137, 1138, (params, request) -> {
            JsonObject user = store.findUser(request.uid());
            boolean banned = user != null && user.has("momentsBanned") && user.get("momentsBanned").getAsBoolean();
            JsonObject r = reply(0, "ok");
            r.addProperty("data", switchValue(store, "publishMoments") == 1 && !banned);
            return r;
        });
        server.onSmart(MAX, 1046, 1047, (params, request) -> {
            String hdid = hdidOf(params);
            if (hdid.isEmpty()) return reply(ERR_BAD_ARGUMENT, "hdid is required");
            JsonObject license = currentLicense(store);
            JsonObject agreed = store.find("licenseAgreements", "hdid", hdid);
            boolean upToDate = license == null
                    || (agreed != null && agreed.get("version").getAsInt() >= license.get("version").getAsInt());
            JsonObject data = new JsonObject();
            data.addProperty("status", upToDate ? 1 : 0);
            data.add("privacyList", upToDate ? new JsonArray() : license.getAsJsonArray("items").deepCopy());
            JsonObject r = reply(0, "ok");
            r.add("data", data);
            return r;
        });
        server.onSmart(MAX, 1048, 1049, (params, request) -> {
            String hdid = hdidOf(params);
            if (hdid.isEmpty()) return reply(ERR_BAD_ARGUMENT, "hdid is required");
            JsonObject license = currentLicense(store);
            int version = license == null ? 0 : license.get("version").getAsInt();
            synchronized (store) {
                JsonObject agreed = store.find("licenseAgreements", "hdid", hdid);
                if (agreed == null) {
                    agreed = new JsonObject();
                    agreed.addProperty("hdid", hdid);
                    store.insert("licenseAgreements", agreed);
                }
                agreed.addProperty("version", version);
            }
            return reply(0, "ok");
        });
    }
}
