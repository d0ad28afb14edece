// Stand-in for the config center's value parser: the property's JSON text read with Gson into the
// TypeToken's type; the default text when the property is absent; null when neither parses.
package com.example.configcenter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ParseUtil {
    private static final Gson GSON = new Gson();

    private ParseUtil() {
    }

    public static Object parseObject(Map map, String property, String defaultText, TypeToken<?> type) {
        Object raw = map == null ? null : map.get(property);
        String text = raw != null ? raw.toString() : defaultText;
        if (text == null || text.isEmpty()) return null;
        try {
            return GSON.fromJson(text, type.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
