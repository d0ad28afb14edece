// Server stand-in smart requests of the location service (max 6188; the body is the client's
// LocationInfo JSON: lag/lng, city ...): update (580 -> 581) keeps the sender's location in table
// "userLocations"; query a user's location (582 -> 583, body also holds the target "uid") answers
// data {distance (km, from the sent position to the target's kept one), msg ("<city> <d>km")};
// a target without a kept location gets an empty msg. A missing uid or position gets result 400.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Locale;

public final class LocationHandlers {
    public static final int MAX = 6188;
    static final int ERR_BAD_ARGUMENT = 400;

    private LocationHandlers() {
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static boolean hasPosition(JsonObject o) {
        return o.has("lag") && o.has("lng");
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static void install(ServerStandin server) {
        ServerStore store = server.store();
        server.onSmart(MAX, 580, 581, (params, request) -> {
            if (request.uid() <= 0 || !hasPosition(params)) return reply(ERR_BAD_ARGUMENT, "signed-in user and position required");
            synchronized (store) {
                JsonObject row = store.find("userLocations", "uid", request.uid());
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("uid", request.uid());
                    store.insert("userLocations", row);
                }
                row.addProperty("lag", params.get("lag").getAsDouble());
                row.addProperty("lng", params.get("lng").getAsDouble());
                row.addProperty("city", params.has("city") && !params.get("city").isJsonNull() ? params.get("city").getAsString() : "");
            }
            return reply(0, "ok");
        });
        server.onSmart(MAX, 582, 583, (params, request) -> {
            if (!params.has("uid")) return reply(ERR_BAD_ARGUMENT, "uid required");
            JsonObject target = store.find("userLocations", "uid", params.get("uid").getAsLong());
            JsonObject data = new JsonObject();
            if (target == null || !hasPosition(params)) {
                data.addProperty("distance", 0.0);
                data.addProperty("msg", "");
            } else {
                double km = distanceKm(params.get("lag").getAsDouble(), params.get("lng").getAsDouble(),
                        target.get("lag").getAsDouble(), target.get("lng").getAsDouble());
                data.addProperty("distance", Math.round(km * 10) / 10.0);
                data.addProperty("msg", String.format(Locale.US, "%s %.1fkm", target.get("city").getAsString(), km).trim());
            }
            JsonObject r = reply(0, "ok");
            r.add("data", data);
            return r;
        });
    }
}
