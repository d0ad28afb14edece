// Stand-in for the live plug-in's user-arrival broadcast event: posted on the EventBus with the
// users who entered the room (basic info and noble info), so the user-info cache can fill in users
// it does not hold yet.
package userarrival

class PluginImCoreWraKey(val info: Info?) {

    class Info(val users: List<User>?)

    class User(
        val uid: Long,
        val avatar: String?,
        val nick: String?,
        val gender: Long,
        val noble: Noble?
    )

    class Noble(
        val uid: Long,
        val nobleName: String?,
        val nobleId: Long,
        val enterSvga: String?
    )

    override fun toString(): String = "PluginImCoreWraKey(users=${info?.users?.size ?: 0})"
}
