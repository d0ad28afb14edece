// Stand-in for the app's "my profile changed" event: posted (EventBus/RxBus) after the user's own
// profile was edited or changed on the server, so profile screens reload it.
package profile;

public class MyProfileUpdateEvent {
    private final boolean success;
    private final boolean self;

    public MyProfileUpdateEvent(boolean success, boolean self) {
        this.success = success;
        this.self = self;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isSelf() {
        return self;
    }

    @Override
    public String toString() {
        return "MyProfileUpdateEvent(success=" + success + ", self=" + self + ")";
    }
}
