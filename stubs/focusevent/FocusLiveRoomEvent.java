// Stand-in for the home page's event "show the followed live rooms" (posted on the default EventBus by
// the home/subscribe/live route). It carries no data.
package focusevent;

public class FocusLiveRoomEvent {
}
