// Stand-in for the app's "Me" config API (registered by the host in the service locator).
package darts;

public interface MeDartsConfig {
    boolean showFollowCount();
}
