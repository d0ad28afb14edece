/*
 * An empty final class that declares no fields, constructors or methods.
 */
package discover.event;

public final class DiscoverEventHolder {
}
