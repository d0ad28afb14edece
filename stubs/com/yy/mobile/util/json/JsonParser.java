// Stand-in for the base SDK's JSON helper, on Gson: objects to JSON text and JSON text to objects
// or lists of a class (null, with a log line, when the text doesn't parse).
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yy.mobile.util.log.Logger;

import java.util.List;

public final class JsonParser {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_NO_ESCAPE = new GsonBuilder().disableHtmlEscaping().create();

    private JsonParser() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static String toJsonWithoutEscape(Object value) {
        return GSON_NO_ESCAPE.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.warn("JsonParser", "cannot parse %s: %s", type, e.getMessage());
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T parseJsonObject(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        } catch (JsonParseException e) {
            Logger.warn("JsonParser", "cannot parse list of %s: %s", type, e.getMessage());
            return null;
        }
    }
}
