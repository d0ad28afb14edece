// Stand-in for the queue UI's event "remove the queue's floating button and dialogs" (EventBus).
package queueevent;

public class ClearQueueEvent {
}
