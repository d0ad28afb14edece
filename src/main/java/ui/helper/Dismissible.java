/*
 * Declares a component that reports whether it is shown and can dismiss itself.
 */
package ui.helper;

public interface Dismissible {
    boolean isShown();
    void dismiss();
}
