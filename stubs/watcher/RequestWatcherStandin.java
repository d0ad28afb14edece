// Stand-in for the host debug build's request watcher: keeps a line per sent protocol request and
// per received response (newest last, at most 200 each) and logs it.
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

    private final LinkedList<String> responses = new LinkedList<>();

    @Override
    public void watchResponse(int appId, int sid, int code, int subCode, String name, String msg, int size) {
        response(appId + " code=" + code + "-" + subCode + " size=" + size + (msg.isEmpty() ? "" : " " + msg));
    }

    @Override
    public void reportResponse(int appId, int code, String msg, int size) {
        response(appId + " code=" + code + " size=" + size + (msg.isEmpty() ? "" : " " + msg));
    }

    private synchronized void response(String line) {
        responses.addLast(line);
        if (responses.size() > 200) responses.removeFirst();
        Logger.debug("RequestWatcher", "response " + line);
    }

    public synchronized List<String> responses() {
        return new ArrayList<>(responses);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }
}
