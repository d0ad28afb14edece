// Stand-in for the app's fans-count event: posted when the server says the fans count changed.
package event;

public final class FansCountEvent {
    private final boolean changed;

    public FansCountEvent(boolean changed) {
        this.changed = changed;
    }

    public boolean getChanged() {
        return changed;
    }
}
