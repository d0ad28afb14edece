// Stands in for the community API module's key (the plug-in's PluginCommunityCoreDelegateImpl serves it):
// the community screens and the game-dynamic listeners, reached before the community plug-in is loaded.
package community

import android.app.Activity
import android.content.Context
import android.view.View
import gamedynamic.GameDynamicScrollListener

interface CommunityCoreDelegate {
    fun getGameDynamicScrollListenerList(): List<GameDynamicScrollListener>
    fun notifyCommunityGameDynamicRefresh(refreshType: Int)
    fun registerGameDynamicScrollListener(v: GameDynamicScrollListener)
    fun unRegisterGameDynamicScrollListener(v: GameDynamicScrollListener)
    fun startImagePreview(
        context: Context, imageUrls: MutableList<out String>, position: Int, id: Long, gameId: Long,
        view: View?, topicId: Int, targetType: Int, replyCount: Int
    )
    fun toCommunityGameTopicDetailActivity(activity: Activity, gameId: Long)
    fun toCommunityHotTopicActivity(activity: Activity)
    fun toCommunityMoreGameActivity(activity: Activity)
    fun toCommunityPublishActivity(act: Activity, type: Int)
    fun toCommunityPublishActivity(act: Activity, type: Int, topicName: String, topicId: Int)
    fun toCommunitySquareListByBrowseTask(context: Context, gameId: Long, uid: Long)
    fun toCommunityTopicDetailActivity(activity: Activity, topicId: Int)
    fun toCommunityTopicDetailActivity(activity: Activity, type: Int, topId: Long, gameId: Long)
    fun toMomentDetailActivity(act: Activity, moment: Long, hostId: Long)
    fun toMomentMessageActivity(act: Activity)
    fun init()
}
