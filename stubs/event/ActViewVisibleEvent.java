// Stand-in for the app's visibility event, posted by the IM plug-in with the new state of the
// "messages from strangers" switch (visible = on).
package event;

public final class ActViewVisibleEvent {
    private final boolean visible;

    public ActViewVisibleEvent(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
