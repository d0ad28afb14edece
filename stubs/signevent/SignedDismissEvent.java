// Stands in for the app's event that the sign page (SignNewActivity) closed; posted on the EventBus when it
// finishes, received by the sign popup task.
package signevent;

public class SignedDismissEvent {
}
