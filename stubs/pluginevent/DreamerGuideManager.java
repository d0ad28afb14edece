// Stand-in for the plug-in framework's common plug-in event: another plug-in posts it on the
// EventBus with an action and a type (the game plug-in: "gameOver"/"gameOver" when a game ends).
package pluginevent;

public class DreamerGuideManager {
    private final String action;
    private final String type;

    public DreamerGuideManager(String action, String type) {
        this.action = action;
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "DreamerGuideManager(action=" + action + ", type=" + type + ")";
    }
}
