// The one-key (carrier) pass login core that the plug-in's Darts table registers under its own class.
// Nothing in the plug-in calls a member of it.
package onekey;

public class OneKeyPassLoginImpl {
}
