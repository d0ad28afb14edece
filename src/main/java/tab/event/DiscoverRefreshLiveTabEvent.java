/*
 * Immutable value object holding one int tab id; equals, hashCode and toString depend on that id
 * alone, so two events built with the same id are interchangeable, including as map or set keys.
 */
package tab.event;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class DiscoverRefreshLiveTabEvent {
    private final int tabId;

    public DiscoverRefreshLiveTabEvent(int tabId) {
        super();
        this.tabId = tabId;
    }

    public final int getTabId() {
        LogInjectManager.info("Inject_DiscoverRefreshLiveTabEvent", new Object[]{"getTabId"});
        return this.tabId;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof DiscoverRefreshLiveTabEvent)) {
            return false;
        }

        DiscoverRefreshLiveTabEvent discoverrefreshlivetabevent = (DiscoverRefreshLiveTabEvent)obj;
        return tabId == discoverrefreshlivetabevent.tabId;
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so tabId 7 hashes to 7, which agrees with
        // equals comparing only tabId.
        return Integer.hashCode(tabId);
    }

    public String toString() {
        return "DiscoverRefreshLiveTabEvent(tabId=" + tabId + ')';
    }
}
