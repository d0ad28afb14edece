// Stand-in for the app's clipboard-permission key (Darts): whether the user allowed the app to read
// the clipboard.
package permission;

public interface ClipboardPermissionApi {
    boolean hasPermission();

    void grantPermission();

    void ungrantPermission();
}
