// Stand-in for the host app's plug-in start tracer: begin/end mark a named section and end logs
// how long it took.
package trace;

import com.yy.mobile.util.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginTrace {
    public static final PluginTrace instance = new PluginTrace();

    private final Map<String, Long> starts = new ConcurrentHashMap<>();

    public void begin(String section) {
        starts.put(section, System.currentTimeMillis());
    }

    /** Returns the section's duration in ms, or -1 when it was never begun. */
    public long end(String section) {
        Long start = starts.remove(section);
        long cost = start == null ? -1 : System.currentTimeMillis() - start;
        Logger.info("PluginTrace", "%s took %d ms", section, cost);
        return cost;
    }
}
