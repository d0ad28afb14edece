/*
 * An empty final class that declares no members and holds no state.
 */
package discover.event;

public final class DiscoverEventMarker {
}
