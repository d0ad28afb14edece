// Stand-in for the host's event "the app went to the background" (EventBus).
package appstate;

public class ForegroundToBackgroundArgs {
}
