// Stand-in for the base SDK's app foreground state: the app is in the foreground while one of its
// activities is started (the activity tracker GlobleActivityManager counts them).
package com.garvato.core.forebackground;

import com.yy.peiwan.util.GlobleActivityManager;

public final class ForeBackgroundManager {
    private static final ForeBackgroundManager INSTANCE = new ForeBackgroundManager();

    private ForeBackgroundManager() {
    }

    public static ForeBackgroundManager getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return !GlobleActivityManager.getLifeCallback().isBackground();
    }
}
