/*
 * Declares an empty final class with no fields or methods.
 */
package discover.event;

public final class DiscoverEventUtil {

}
