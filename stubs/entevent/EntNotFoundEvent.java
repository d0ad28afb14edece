// Stands in for the protocol SDK's event: a packet arrived whose (max, min) no registered class decodes.
package entevent;

public class EntNotFoundEvent {
    public final int appId;
    public final int max;
    public final int min;
    public final byte[] data;

    public EntNotFoundEvent(int appId, int max, int min, byte[] data) {
        this.appId = appId;
        this.max = max;
        this.min = min;
        this.data = data;
    }
}
