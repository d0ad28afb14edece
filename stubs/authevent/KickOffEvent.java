// Stand-in for the account SDK's kick-off event: posted when the server ends this session (for
// example after a login on another device), with the server's reason text.
package authevent;

public class KickOffEvent {
    private final String reason;

    public KickOffEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "KickOffEvent{reason=" + reason + "}";
    }
}
