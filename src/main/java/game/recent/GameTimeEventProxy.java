/*
 * Routes RecentlyGameListRspNew events from the RxBus to a GameTimeActivity. bind stores the
 * activity as target and subscribes, and projectEventConsume forwards each matching event to it
 * while the invoke flag is set.
 */
package game.recent;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.core.zennorio.bean.RecentlyGameListRspNew;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.dreamerhome.recentgame.GameTimeActivity;

public class GameTimeEventProxy extends EventProxy {

    @Override
    public void bindEvent(Object object) {
        bind((GameTimeActivity) object);
    }

    public void bind(GameTimeActivity targetX) {
        // compareAndSet lets only the first bind on this proxy store a target and subscribe; later
        // calls do nothing, even with a different activity.
        if (invoke.compareAndSet(false, true)) {
            target = targetX;
            mSniperDisposableList.add(RxBus.getDefault().observe(RecentlyGameListRspNew.class, true)
                    .subscribe(mProjectConsumer));
        }
    }

    @Override
    public void projectEventConsume(Object object) {
        if (invoke.get()) {
            if (object instanceof RecentlyGameListRspNew) {
                ((GameTimeActivity) target).onRecentPlayGameListEvent((RecentlyGameListRspNew) object);
            }
        }
    }
}
