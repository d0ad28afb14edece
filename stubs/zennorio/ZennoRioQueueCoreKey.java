// Stand-in for the cloud-game queue API key (implemented by the plug-in's
// core.cloudgamequeue.ZennoRioQueueCoreImpl, registered through Darts): join, cancel and query the
// game queue, and deny a game offer.
package zennorio;

import com.yy.core.cloudgamequeue.bean.GameStatusBean;

import io.reactivex.Flowable;

public interface ZennoRioQueueCoreKey {
    void joinQueue(long gameId, String gameName, int source);

    void joinQueue(long gameId, String gameName, long topSid, long subSid, int source);

    void cancelQueue(long playId, long uid);

    void queryQueueStatus();

    Flowable denyGame(long playId);

    /** the queue state the core holds now (null before the first reply) */
    GameStatusBean getCurrentGameStatusBean();
}
