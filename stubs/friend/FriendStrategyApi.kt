// Stand-in for the IM plug-in's add-friend service key: starts the add-friend flow for a user (the
// host registers the implementation; callers skip it when absent).
package friend

interface FriendStrategyApi {
    fun requestAddFriendStrategy(uid: Long)
}
