// Stand-in for the app's event (one-word package `event`) posted on the event bus when the Me tab's channel
// entry has been opened (its PC guide is then dismissed).
package event

class ChannelEvent
