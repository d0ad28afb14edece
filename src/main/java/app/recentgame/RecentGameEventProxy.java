/*
 * Connects the event bus to a GameTimeActivity. bindEvent casts its argument and subscribes to
 * RecentlyGameListRspNew at most once. projectEventConsume hands matching objects to the
 * activity's onRecentPlayGameListEvent, and only after the proxy has been bound.
 */
package app.recentgame;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.core.zennorio.bean.RecentlyGameListRspNew;
import com.yy.mobile.EventBus;
import com.yy.mobile.plugin.dreamerhome.recentgame.GameTimeActivity;

/**
 * 把最近游戏列表事件转发给 GameTimeActivity
 */
public class RecentGameEventProxy extends EventProxy<GameTimeActivity> {

    public RecentGameEventProxy() {

    }

    public void bindTarget(GameTimeActivity gameTimeActivity) {
        // Only the first successful compareAndSet stores the activity and adds the subscription.
        // Repeated binds neither replace the target nor subscribe twice.
        if(invoke.compareAndSet(false,true)){
            this.target=gameTimeActivity;


                        mSniperDisposableList.add(
                                EventBus.getDefault().toObservable(RecentlyGameListRspNew.class, true)
                                    .subscribe(mProjectConsumer)
                        );

        }
    }

    @Override
    public void bindEvent(Object object) {
        bindTarget((GameTimeActivity) object);
    }

    public void projectEventConsume(Object object) {
        if(invoke.get()) {
            // Objects of any other type are dropped here without notice.
            if(object instanceof RecentlyGameListRspNew) {
                target.onRecentPlayGameListEvent((RecentlyGameListRspNew) object);
            }

        }
    }
}
