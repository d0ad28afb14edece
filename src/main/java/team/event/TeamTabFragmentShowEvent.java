/*
 * Carries a single show flag, set at construction and read through isShow, which logs each call.
 */
package team.event;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class TeamTabFragmentShowEvent {

    private boolean show;

    public TeamTabFragmentShowEvent(boolean show) {
        this.show = show;
    }

    public final boolean isShow() {
        LogInjectManager.info("Inject_TeamTabFragmentShowEvent", new Object[]{"isShow"});
        return this.show;
    }
}
