// Stand-in for the game plug-in's event "the user wants to leave the queue" (EventBus); the queue core asks to
// confirm and cancels the queued play.
package gameevent;

public class CancelQueueEvent {
}
