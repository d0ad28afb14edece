// Stands in for the app's "follow list changed" event (focusevent.FocusRefreshEvent): posted on the
// EventBus after the user followed someone, so follow lists and counts reload.
package focusevent

class FocusRefreshEvent
