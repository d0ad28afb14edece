// Stands in for the community plug-in's own API (registered in the ServiceLocator by that plug-in once
// loaded): what the community bridge forwards to it.
package communityapi;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import gamedynamic.GameDynamicRefreshListener;
import gamedynamic.GameDynamicScrollListener;

public interface CommunityPluginApi {
    void addGameDynamicRefreshListener(GameDynamicRefreshListener v);

    void removeGameDynamicRefreshListener(GameDynamicRefreshListener v);

    List<GameDynamicScrollListener> getGameDynamicScrollListenerList();

    void notifyCommunityGameDynamicRefresh(int refreshType);

    void registerGameDynamicScrollListener(GameDynamicScrollListener v);

    void unRegisterGameDynamicScrollListener(GameDynamicScrollListener v);

    void startImagePreview(Context context, List<? extends String> imageUrls, int position, long id, long gameId,
                           View view, int topicId, int targetType, int replyCount);

    void toCommunityGameTopicDetailActivity(Activity activity, long gameId);

    void toCommunityHotTopicActivity(Activity activity);

    void toCommunityMoreGameActivity(Activity activity);

    void toCommunityPublishActivity(Activity act);

    void toCommunityPublishActivity(Activity act, int type);

    void toCommunityPublishActivity(Activity act, int type, String topicName, int topicId);

    void toCommunitySquareActivity(Activity activity);

    void toCommunitySquareListByBrowseTask(Context context, long gameId, long uid);

    void toCommunityTopicDetailActivity(Activity activity, int topicId);

    void toCommunityTopicDetailActivity(Activity activity, int type, long topId, long gameId);

    void toMomentDetailActivity(Activity act, long moment, long hostId);

    void toMomentMessageActivity(Activity act);

    void toMyMomentActivity(Activity act);

    void init();
}
