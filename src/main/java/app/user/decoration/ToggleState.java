/*
 * Holds one boolean flag that the constructor argument sets.
 */
package app.user.decoration;

public final class ToggleState {
    private boolean enabled;

    public ToggleState(boolean state) {
        enabled = state;
    }
}
