// Stand-in for the app's home-tab event: asks the host's main screen to show tab `tab` (0 home, 7
// discover ...), its sub-type `type` and the item or sub-tab id `id`.
package event;

public final class TabChangeEvent {
    private final int tab;
    private final int type;
    private final int id;

    public TabChangeEvent(int tab, int type, int id) {
        this.tab = tab;
        this.type = type;
        this.id = id;
    }

    public int getTab() {
        return tab;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
