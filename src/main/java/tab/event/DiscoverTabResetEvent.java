/*
 * Fieldless marker type; it overrides nothing, so equality is identity.
 */
package tab.event;

public final class DiscoverTabResetEvent {
    public DiscoverTabResetEvent() {
        super();
    }
}
