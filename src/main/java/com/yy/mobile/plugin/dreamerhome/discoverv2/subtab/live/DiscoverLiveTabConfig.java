/*
 * Persists the last selected live sub-tab id in an MMKV store so it survives restarts. A single
 * shared instance reads and writes one integer key and logs each access.
 */
package com.yy.mobile.plugin.dreamerhome.discoverv2.subtab.live;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.tencent.mmkv.MMKV;
import com.yy.mobile.util.log.Logger;

public final class DiscoverLiveTabConfig {
    public static final DiscoverLiveTabConfig INSTANCE = new DiscoverLiveTabConfig();
    private DiscoverLiveTabConfig() {};
	public int getLastSubTabId() {
		LogInjectManager.info("Inject_DiscoverLiveTabConfig", new Object[]{"getLastSubTabId"});
		// Returns 0 when nothing has been saved yet, so callers get 0 on first launch.
		int tabId = spStore.getInt("discover_live_tab_position", 0);
        Logger.info(TAG, "getLastSubTabId tabId=" + tabId);
        return tabId;
    }

	public void saveLastSubTabId(int subTabId) {
		LogInjectManager.info("Inject_DiscoverLiveTabConfig", new Object[]{"saveLastSubTabId", subTabId});
		Logger.info(TAG, "subTabId=" + subTabId);
        spStore.putInt("discover_live_tab_position", subTabId).commit();
    }

    private static final String TAG = "DiscoverLiveTabConfig";

    /**
     * Opened once during class initialization, so MMKV must already be initialized before INSTANCE
     * is first touched.
     */
    private static final MMKV spStore = MMKV.mmkvWithID("sp_discover_v3");
}
