// Stand-in for the host debug build's request watcher: keeps a line per sent protocol request
// (newest last, at most 200) and logs it.
package watcher;

import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RequestWatcherStandin implements RequestWatcher {
    private final LinkedList<String> requests = new LinkedList<>();

    @Override
    public synchronized void watchRequest(int appId, int sid, int max, int min, String name, String appData, int size, String payload) {
        String line = appId + " " + max + "." + min + " appData=" + appData + " size=" + size + (payload == null ? "" : " " + payload);
        requests.addLast(line);
        if (requests.size() > 200) requests.removeFirst();
        Logger.debug("RequestWatcher", line);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }
}
