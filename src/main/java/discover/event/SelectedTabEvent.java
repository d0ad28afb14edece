/*
 * Immutable event naming one selected tab by its id. Two instances are equal exactly when their
 * ids match, and hashCode comes from the same id, so instances behave consistently as map keys or
 * set entries. Each getTabId call writes an injected log entry before it returns the id.
 */
package discover.event;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * 选中某个分区的事件
 */
public final class SelectedTabEvent {
    private final int tabId;

    public final int getTabId() {
        LogInjectManager.info("Inject_SelectedTabEvent", new Object[]{"getTabId"});
        return this.tabId;
    }

    public SelectedTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public String toString() {
        return "SelectedTabEvent(tabId=" + this.tabId + ")";
    }

    public int hashCode() {
        return Integer.hashCode(this.tabId);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SelectedTabEvent) {
                SelectedTabEvent event = (SelectedTabEvent)other;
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
