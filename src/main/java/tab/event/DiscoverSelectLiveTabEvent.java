/*
 * Immutable value object carrying one int tab id; equals, hashCode and toString all derive from
 * that id only, so equal ids mean equal events.
 */
package tab.event;

public final class DiscoverSelectLiveTabEvent {
    private final int tabId;

    public DiscoverSelectLiveTabEvent(int tabId) {
        super();
        this.tabId = tabId;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof DiscoverSelectLiveTabEvent)) {
            return false;
        }

        DiscoverSelectLiveTabEvent discoverselectlivetabevent = (DiscoverSelectLiveTabEvent)obj;
        return tabId == discoverselectlivetabevent.tabId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(tabId);
    }

    @Override
    public String toString() {
        // For tabId 2 this yields "DiscoverSelectLiveTabEvent(tabId=2)".
        return "DiscoverSelectLiveTabEvent(tabId=" + tabId + ')';
    }
}
