// Stand-in for the debug tools' request watcher (a Darts service of the host's debug build): is told
// of each sent protocol request.
package watcher;

public interface RequestWatcher {
    void watchRequest(int appId, int sid, int max, int min, String name, String appData, int size, String payload);
}
