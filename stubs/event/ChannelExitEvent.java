// Stand-in for the app's kick-off event: posted when the server ends this login session, with the
// server's reason text (bytes) and reason code.
package event;

public final class ChannelExitEvent {
    private final byte[] strReason;
    private final int uReason;

    public ChannelExitEvent(byte[] strReason, int uReason) {
        this.strReason = strReason;
        this.uReason = uReason;
    }

    public byte[] getStrReason() {
        return strReason;
    }

    public int getUReason() {
        return uReason;
    }
}
