// Stand-in for the channel plug-in's event posted when a web page that may hold a channel closes.
package webevent;

public class ChannelSendEvent {
}
