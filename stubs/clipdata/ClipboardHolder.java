// Stand-in for the app's clipboard cache: the last clipboard data read, by key ("clipdata").
package clipdata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClipboardHolder {
    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private ClipboardHolder() {
    }

    public static Map<String, Object> getCache() {
        return CACHE;
    }
}
