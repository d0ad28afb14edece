/*
 * Immutable event that carries one tab id, fixed at construction. Equality and hashing depend only
 * on that id, so new DiscoverRefreshLiveTabEvent(3) equals any other instance built with 3 and has
 * the same hash. Each getTabId call writes an injected log entry before it returns the id.
 */
package discover.event;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * **Description**：分区刷新
 */
public final class DiscoverRefreshLiveTabEvent {
    private final int tabId;

    public final int getTabId() {
        LogInjectManager.info("Inject_DiscoverRefreshLiveTabEvent", new Object[]{"getTabId"});
        return this.tabId;
    }

    public DiscoverRefreshLiveTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public String toString() {
        return "DiscoverRefreshLiveTabEvent(tabId=" + this.tabId + ")";
    }

    public int hashCode() {
        return Integer.hashCode(this.tabId);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiscoverRefreshLiveTabEvent) {
                DiscoverRefreshLiveTabEvent event = (DiscoverRefreshLiveTabEvent)other;
                if (this.tabId == event.tabId) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
