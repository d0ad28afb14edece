// Stands in for the account SDK's event posted when the password-check page reports the user's password
// verified (the teenager-mode close flow listens for it).
package event;

public class VerifyPwsResultEvent {
    private final boolean verified;

    public VerifyPwsResultEvent() {
        this(true);
    }

    public VerifyPwsResultEvent(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    public String toString() {
        return "VerifyPwsResultEvent{verified=" + verified + '}';
    }
}
