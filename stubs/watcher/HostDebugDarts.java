// Stand-in for the host debug build's Darts factory: serves the debug tools (the request watcher)
// that the plug-in looks up in debug builds. The host passes it to DartsApi.init.
package watcher;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.Map;

public class HostDebugDarts implements DartsFactory {
    private static final RequestWatcherStandin WATCHER = new RequestWatcherStandin();

    public static RequestWatcherStandin watcher() {
        return WATCHER;
    }

    @Override
    public String getDartsFactoryName() {
        return "hostDebug";
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        Map<Class, Darts> map = new HashMap<>();
        map.put(RequestWatcher.class, new Darts(false, () -> WATCHER));
        return map;
    }
}
