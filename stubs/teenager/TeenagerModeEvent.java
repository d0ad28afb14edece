// Stand-in for the host's teenager-mode event: posted when the mode is switched on or off.
package teenager;

public final class TeenagerModeEvent {
    private final boolean open;

    public TeenagerModeEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
