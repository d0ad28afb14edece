// HTTP paths of the settings area on the server stand-in. The app-update server:
// GET /app/update/check (appId required; ver = the client's version) answers the newest release of
// that app from table "appReleases" when it is newer than ver (data null otherwise): version,
// description, package path, md5 of the package, updateType 2 (forced) when ver is below the
// release's forceBelow, else 1. GET /app/update/apk?appId=&ver= answers that release's package.
// Terms consent: GET /web/privacy/agreement/internal/check?ticket=&app= answers the caller's agreement
// phase for the app's current terms (table "agreements"): 0 agreed (the user's agreedTerms holds
// that version), 1 first notice (never agreed), 2 changed terms (agreed to an older version), with
// the terms page; .../consent records the caller's consent to the current version.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class SettingsHttpRoutes {
    private SettingsHttpRoutes() {
    }

    static void install() {
        installConsent();
        installSettings();
        HttpServerStandIn.route("GET", "/app/update/check", req -> {
            String appId = req.query.get("appId");
            if (appId == null || appId.trim().isEmpty()) {
                return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "appId required", null);
            }
            String ver = req.query.getOrDefault("ver", "");
            JsonObject newest = null;
            for (JsonElement e : ServerStore.getInstance().rows("appReleases")) {
                JsonObject row = e.getAsJsonObject();
                if (!appId.equals(row.get("appId").getAsString())) continue;
                if (newest == null || compare(row.get("ver").getAsString(), newest.get("ver").getAsString()) > 0) newest = row;
            }
            if (newest == null || compare(newest.get("ver").getAsString(), ver) <= 0) {
                return HttpRoutes.envelope(HttpRoutes.OK, "up to date", null);
            }
            String release = newest.get("ver").getAsString();
            JsonObject entity = new JsonObject();
            entity.addProperty("ver", release);
            entity.addProperty("des", newest.get("des").getAsString());
            entity.addProperty("url", "/app/update/apk?appId=" + appId + "&ver=" + release);
            entity.addProperty("md5", md5(newest.get("apkContent").getAsString()));
            boolean forced = newest.has("forceBelow") && compare(ver, newest.get("forceBelow").getAsString()) < 0;
            entity.addProperty("updateType", forced ? 2 : 1);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", entity);
        });
        HttpServerStandIn.route("GET", "/app/update/apk", req -> {
            for (JsonElement e : ServerStore.getInstance().rows("appReleases")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("appId").getAsString().equals(req.query.get("appId"))
                        && row.get("ver").getAsString().equals(req.query.get("ver"))) {
                    return row.get("apkContent").getAsString();
                }
            }
            throw new HttpServerStandIn.HttpError(404, "no such package");
        });
    }

    private static void installSettings() {
        // The caller's personal-recommendation switch (setting.SettingRepository): 1 on (default), 0 off.
        HttpServerStandIn.route("GET", "/web/user/setting/personal_recommend", req -> {
            JsonObject user = req.user();
            JsonObject data = new JsonObject();
            data.addProperty("status", user.has("personalRecommend") ? user.get("personalRecommend").getAsInt() : 1);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", data);
        });
    }

    private static void installConsent() {
        HttpServerStandIn.route("GET", "/web/privacy/agreement/internal/check", req -> {
            JsonObject user = caller(req);
            JsonObject terms = ServerStore.getInstance().find("agreements", "app", req.query.getOrDefault("app", ""));
            if (terms == null) return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "unknown app", null);
            int version = terms.get("version").getAsInt();
            JsonObject agreed = user.getAsJsonObject("agreedTerms");
            JsonElement mine = agreed == null ? null : agreed.get(terms.get("app").getAsString());
            int phase = mine == null ? 1 : mine.getAsInt() == version ? 0 : 2;
            JsonObject data = new JsonObject();
            data.addProperty("phase", phase);
            data.addProperty("authInfoUrl", "http://" + req.header("host") + "/web/privacy/agreement/page?app="
                    + terms.get("app").getAsString() + "&version=" + version);
            return HttpRoutes.envelope(HttpRoutes.OK, "success", data);
        });
        HttpServerStandIn.route("GET", "/web/privacy/agreement/internal/consent", req -> {
            JsonObject user = caller(req);
            JsonObject terms = ServerStore.getInstance().find("agreements", "app", req.query.getOrDefault("app", ""));
            if (terms == null) return HttpRoutes.envelope(HttpRoutes.BAD_ARGUMENT, "unknown app", null);
            if (!user.has("agreedTerms")) user.add("agreedTerms", new JsonObject());
            user.getAsJsonObject("agreedTerms").addProperty(terms.get("app").getAsString(), terms.get("version").getAsInt());
            return HttpRoutes.envelope(HttpRoutes.OK, "success", null);
        });
        HttpServerStandIn.route("GET", "/web/privacy/agreement/page", req -> {
            JsonObject terms = ServerStore.getInstance().find("agreements", "app", req.query.getOrDefault("app", ""));
            if (terms == null) throw new HttpServerStandIn.HttpError(404, "no such terms");
            return terms.get("text").getAsString();
        });
    }

    /** The signed-in caller: by the ticket query parameter, else by the ticket header (HTTP 401 without). */
    private static JsonObject caller(HttpServerStandIn.Request req) {
        String ticket = req.query.get("ticket");
        JsonObject user = ticket == null || ticket.isEmpty() ? null : ServerStore.getInstance().findUserByToken(ticket);
        return user != null ? user : req.user();
    }

    /** Compares dotted versions by number ("2.10" > "2.9"; missing or non-numeric parts count 0). */
    static int compare(String a, String b) {
        String[] x = a.trim().isEmpty() ? new String[0] : a.trim().split("\\.");
        String[] y = b.trim().isEmpty() ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("[^0-9]", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
