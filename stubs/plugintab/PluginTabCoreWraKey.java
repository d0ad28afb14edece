// Stand-in for the tabs plug-in's "show the real-name dialog" event: posted on the EventBus with
// the dialog type; the profile core shows RealNameDialog of that type over the current activity.
package plugintab;

public class PluginTabCoreWraKey {
    private final int type;

    public PluginTabCoreWraKey(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PluginTabCoreWraKey(type=" + type + ")";
    }
}
