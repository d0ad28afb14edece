// Stand-in for the IM plug-in's "group info ready" event, posted on the EventBus once the user's
// group list is loaded (group tickets can be opened from then on).
package group;

public class AnnounceBroMgrKey {
    @Override
    public String toString() {
        return "AnnounceBroMgrKey(group info ready)";
    }
}
