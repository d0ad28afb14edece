// Stands in for the protocol SDK's event: a push packet (no appData) arrived for appId, (max, min).
package entevent;

public class EntDataEvent {
    public final int appId;
    public final int max;
    public final int min;
    public final byte[] data;

    public EntDataEvent(int appId, int max, int min, byte[] data) {
        this.appId = appId;
        this.max = max;
        this.min = min;
        this.data = data;
    }
}
