// The server stand-in's data store, shared by its service-channel side (ServerStandin) and its HTTP
// side: loaded from the data files on the classpath (stubs/ is a resource root): server-data.json,
// then svc-data.json (the service-channel side's tables; a table in both files gets both files' rows).
// Tables are JSON arrays of rows (Gson objects, live: writes change the store, the next read sees
// them). Callers synchronize on the store for compound updates; reset() reloads the file (tests).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class ServerStore {
    private static final String[] RESOURCES = {"standin/server/server-data.json", "standin/server/svc-data.json", "standin/server/core-data.json", "standin/server/wallet-data.json", "standin/server/game-data.json", "standin/server/discover-data.json", "standin/server/discover-page-data.json", "standin/server/feedback-data.json", "standin/server/settings-data.json", "standin/server/route-data.json", "standin/server/findgame-data.json", "standin/server/pendant-data.json", "standin/server/gift-data.json", "standin/server/interest-data.json"};
    private static ServerStore instance;

    private JsonObject data;

    private ServerStore() {
        reset();
    }

    public static synchronized ServerStore getInstance() {
        if (instance == null) instance = new ServerStore();
        return instance;
    }

    public static ServerStore get() {
        return getInstance();
    }

    /** Reloads the data file, dropping all writes. */
    public synchronized void reset() {
        JsonObject merged = new JsonObject();
        for (String resource : RESOURCES) {
            try (InputStream in = ServerStore.class.getClassLoader().getResourceAsStream(resource)) {
                if (in == null) throw new IllegalStateException(resource + " not on the classpath");
                JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (java.util.Map.Entry<String, JsonElement> e : file.entrySet()) {
                    JsonElement old = merged.get(e.getKey());
                    if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else {
                        merged.add(e.getKey(), e.getValue());
                    }
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException("can't load " + resource, e);
            }
        }
        data = merged;
    }

    /** The rows of a table (created empty when missing); the live array. */
    public synchronized JsonArray rows(String table) {
        JsonArray rows = data.getAsJsonArray(table);
        if (rows == null) {
            rows = new JsonArray();
            data.add(table, rows);
        }
        return rows;
    }

    /** The first row of table whose field equals value (compared as text), or null. */
    public synchronized JsonObject find(String table, String field, Object value) {
        String wanted = String.valueOf(value);
        for (JsonElement e : rows(table)) {
            if (!e.isJsonObject()) continue;
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && wanted.equals(v.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    public synchronized void insert(String table, JsonObject row) {
        rows(table).add(row);
    }

    public JsonObject findUser(long uid) {
        return find("users", "uid", uid);
    }

    public JsonObject findUserByToken(String token) {
        return token == null ? null : find("users", "webToken", token);
    }
}
