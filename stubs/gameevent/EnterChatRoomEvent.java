// Stand-in for the game plug-in's event "back to the chat room" (EventBus); the queue core reopens the current
// channel.
package gameevent;

public class EnterChatRoomEvent {
}
