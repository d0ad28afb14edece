// Stand-in for the app's "new PC user" event: the profile core posts it on the EventBus with the
// answer of each new-PC-user query.
package loginevent;

public class NewPcUserEvent {
    private final boolean newPcUser;

    public NewPcUserEvent(boolean newPcUser) {
        this.newPcUser = newPcUser;
    }

    public boolean isNewPcUser() {
        return newPcUser;
    }

    @Override
    public String toString() {
        return "NewPcUserEvent(newPcUser=" + newPcUser + ")";
    }
}
