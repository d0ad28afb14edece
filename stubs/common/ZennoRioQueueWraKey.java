// Stand-in for the app's cloud-game queue wrapper key (Darts): asks the queue core to query the
// queue status again. The plug-in's core.cloudgamequeue.ZennoRioQueueWrapImpl implements it.
package common;

public interface ZennoRioQueueWraKey {
    void queryQueueStatus();
}
