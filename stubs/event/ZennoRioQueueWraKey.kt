// Stand-in for the app's event (one-word package `event`) that the Me menu grid posts on the event bus
// when the red dot of its activity entry (id 208) turns on or off.
package event

data class ZennoRioQueueWraKey(val isShow: Boolean)
