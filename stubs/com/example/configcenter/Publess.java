// Stand-in for the config center client: Publess.of(ConfigClass).pull() asks the config center (the
// server stand-in's "configs" table: rows {bssCode, name, values: {property: JSON text}}) for the
// config and parses it with the parser registered for the class (register(PluginInitialization), or
// found as the generated "<ConfigClass>$$Initializer"); a config that is not in the table gives the
// parser's default. A class without a parser fails the pull.
package com.example.configcenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import standin.server.ServerStore;

public final class Publess<T> {
    private static final Map<Class<?>, BaseConfig<?>> PARSERS = new ConcurrentHashMap<>();

    private final Class<T> type;

    private Publess(Class<T> type) {
        this.type = type;
    }

    public static void register(PluginInitialization initialization) {
        Map<Class<?>, BaseConfig<?>> table = new HashMap<>();
        initialization.loadInto(table);
        PARSERS.putAll(table);
    }

    public static <T> Publess<T> of(Class<T> type) {
        return new Publess<>(type);
    }

    @SuppressWarnings("unchecked")
    public Single<T> pull() {
        return Single.fromCallable(() -> {
            BaseConfig<?> parser = PARSERS.get(type);
            if (parser == null) {
                try {
                    register((PluginInitialization) Class.forName(type.getName() + "$$Initializer").newInstance());
                } catch (ReflectiveOperationException | ClassCastException ignored) {
                    // no generated initializer for this class
                }
                parser = PARSERS.get(type);
            }
            if (parser == null) throw new IllegalStateException("no config parser registered for " + type.getName());
            Map<String, String> values = fetch(parser.getBssCode(), parser.getName());
            Object config = values == null ? parser.getDefault() : parser.parse(values);
            return (T) config;
        });
    }

    private static Map<String, String> fetch(String bssCode, String name) {
        ServerStore store = ServerStore.get();
        synchronized (store) {
            for (JsonElement e : store.rows("configs")) {
                JsonObject row = e.getAsJsonObject();
                if (bssCode.equals(row.get("bssCode").getAsString()) && name.equals(row.get("name").getAsString())) {
                    Map<String, String> values = new HashMap<>();
                    for (Map.Entry<String, JsonElement> v : row.getAsJsonObject("values").entrySet()) {
                        values.put(v.getKey(), v.getValue().isJsonPrimitive() ? v.getValue().getAsString() : v.getValue().toString());
                    }
                    return values;
                }
            }
        }
        return null;
    }
}
