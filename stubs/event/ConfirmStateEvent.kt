// The big-god order confirm window's state event (posted by the plug-in's BigGodPushViewModel when its
// window shows (pushShow true) or goes (false) for an order; the popup task listens for it).
package event

class ConfirmStateEvent(val pushShow: Boolean, val orderId: String)
