// Stand-in for the account SDK's logout event, posted on the app event bus by LoginManager when
// the signed-in user (uid) logs out.
package event;

public class LogoutEvent {
    private final long uid;

    public LogoutEvent(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "LogoutEvent{uid=" + uid + "}";
    }
}
