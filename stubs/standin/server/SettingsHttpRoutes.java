// HTTP paths of the settings area on the server stand-in (helper S). The app-update server:
// GET /app/update/check (appId required; ver = the client's version) answers the newest release of
// that app from table "appReleases" when it is newer than ver (data null otherwise): version,
// description, package path, md5 of the package, updateType 2 (forced) when ver is below the
// release's forceBelow, else 1. GET /app/update/apk?appId=&ver= answers that release's package.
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
