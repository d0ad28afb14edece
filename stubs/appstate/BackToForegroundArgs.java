// Stand-in for the host's event "the app came back to the foreground" (EventBus).
package appstate;

public class BackToForegroundArgs {
}
