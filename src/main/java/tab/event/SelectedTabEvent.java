/*
 * Immutable value object holding one int tab id, read through getTabId; equals, hashCode and
 * toString use that id alone, so events with the same id compare equal and hash alike.
 */
package tab.event;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

public final class SelectedTabEvent {
    private final int tabId;

    public SelectedTabEvent(int tabId) {
        super();
        this.tabId = tabId;
    }

    public final int getTabId() {
        LogInjectManager.info("Inject_SelectedTabEvent", new Object[]{"getTabId"});
        return this.tabId;
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof SelectedTabEvent)) {
            return false;
        }

        SelectedTabEvent selectedtabevent = (SelectedTabEvent)obj;
        return tabId == selectedtabevent.tabId;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(tabId);
    }

    @Override
    public String toString() {
        // For tabId 4 this yields "SelectedTabEvent(tabId=4)".
        return "SelectedTabEvent(tabId=" + tabId + ')';
    }
}
