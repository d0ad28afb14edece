// Stand-in for the Community plug-in's event "my moment list changed": posted on the event bus,
// hidden = the list is now hidden (empty) on the profile page.
package moment;

public class MomentListChangeEvent {
    private final boolean hidden;

    public MomentListChangeEvent(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
