// Stand-in for the app's follow-count event: posted on the RxBus when the server says the user's
// follower count changed and the flavor shows follow counts.
package follow;

public class BooleanEvent {
    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "BooleanEvent(" + value + ")";
    }
}
