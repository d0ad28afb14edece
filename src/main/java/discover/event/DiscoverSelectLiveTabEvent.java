/*
 * Immutable event holding one tab id, set in the constructor. No getter is declared, so other code
 * can see the id only through toString, equals and hashCode. All three use that id alone.
 */
package discover.event;

/**
 * **Description**：选中分区刷新
 */
public final class DiscoverSelectLiveTabEvent {
    private final int tabId;

    public DiscoverSelectLiveTabEvent(int tabId) {
        this.tabId = tabId;
    }

    public String toString() {
        return "DiscoverSelectLiveTabEvent(tabId=" + this.tabId + ")";
    }

    public int hashCode() {
        return Integer.hashCode(this.tabId);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DiscoverSelectLiveTabEvent) {
                DiscoverSelectLiveTabEvent event = (DiscoverSelectLiveTabEvent)other;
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
