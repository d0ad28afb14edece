// Stand-in for the app's event telling the screenshot watcher whether the quick-share dialog is on.
package screenshot;

public final class ScreenShotFastSwitchEvent {
    private final boolean open;

    public ScreenShotFastSwitchEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
