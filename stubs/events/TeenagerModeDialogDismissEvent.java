// Stand-in for the app's event posted when the teenager-mode notice is closed by the user.
package events;

public final class TeenagerModeDialogDismissEvent {
}
