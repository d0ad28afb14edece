// Stand-in for the game plug-in's event "the enter-game countdown ran out" (EventBus); the queue core resets
// its game status.
package gameevent;

public class EnterGameCountDownTimeOutEvent {
}
