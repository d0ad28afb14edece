// Stand-in for the app's main-screen tab switch event: asks the host's main screen to show tab
// `tab` (2 discover, 3 me, 5 messages ...) at positions pos1/pos2 (-1: keep).
package event;

public final class TabSwitchEvent {
    private final int tab;
    private final int pos1;
    private final int pos2;

    public TabSwitchEvent(int tab, int pos1, int pos2) {
        this.tab = tab;
        this.pos1 = pos1;
        this.pos2 = pos2;
    }

    public int getTab() {
        return tab;
    }

    public int getPos1() {
        return pos1;
    }

    public int getPos2() {
        return pos2;
    }
}
