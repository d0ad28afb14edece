// Stand-in for the web-view SDK's event posted (EventBus) when a web animation dialog opened with
// WebViewNavigator.toDialogWebAnimActivity(..., ackKey, ...) is dismissed: carries that ackKey, so the popup
// that opened it can tell its own dialog from others.
package webevent;

public class WebAnimDismissEvent {
    private final String key;

    public WebAnimDismissEvent(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }

    public String getKey() {
        return key;
    }
}
