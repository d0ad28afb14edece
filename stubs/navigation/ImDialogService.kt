// Stand-in for the app's IM screens key (Darts): opens the IM plug-in's chat screens and dialogs.
// The plug-in's core.plugin.im.PluginImCoreDelegateImpl implements it (loading the IM plug-in
// first when it is not active).
package navigation

import android.content.Context

interface ImDialogService {
    fun notifyActive()
    fun toSysNotificationDialog(context: Context, uid: Long, name: String)
    fun toSysNotificationActivity(context: Context, uid: Long, name: String)
    fun toPersonalChatActivity(context: Context, uid: Long, fromType: Int)
    fun toPersonalChatActivity(context: Context?, uid: Long, fromType: Int, fromProfile: Boolean)
    fun toPersonalChatActivity(context: Context, uid: Long, callId: Long, fromType: Int)
    fun toPersonalChatActivity(context: Context, uid: Long, callId: Long, fromType: Int, randomText: String)
    fun toPersonalChatActivity(context: Context?, uid: Long, callId: Long, fromType: Int, randomText: String?, fromProfile: Boolean)
    fun toPersonalChatDialog(context: Context?, uid: Long, fromType: Int)
    fun toGroupChatWithAliasId(context: Context, groupAliasId: Long)
    fun toGroupChatActivity(context: Context, groupId: Long, channelId: Long)
    fun toBlackList(context: Context)
    fun toBuildFriendshipHalfDialog()
    fun toMessageListDialog(context: Context)
    fun toSetChatBackgroundDialog()
    fun updateSysState(uid: Long)
}
