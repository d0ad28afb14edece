// Stands in for the app's user-relation event "this user was blocked" (posted on the EventBus by the
// profile page's BlackListViewModel after a successful block).
package userevent

data class UserBlockEvent(val uid: Long)
