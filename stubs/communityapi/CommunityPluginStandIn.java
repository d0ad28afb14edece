// Stands in for the community plug-in (not part of this project) behind its API CommunityPluginApi: it
// holds the refresh and scroll listeners other code registers and the last refresh asked for; each screen
// opens the plainest visible way, an ACTION_VIEW intent "standin-community://<screen>" carrying the call's
// arguments as extras ("arg0", "arg1"... as text; image urls under "image_urls"), kept in `opened` for
// the host and tests. Registered as the host's service in DartsApi.
package communityapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import gamedynamic.GameDynamicRefreshListener;
import gamedynamic.GameDynamicScrollListener;

public final class CommunityPluginStandIn implements CommunityPluginApi {
    public static final CommunityPluginStandIn INSTANCE = new CommunityPluginStandIn();
    public static final String SCHEME = "standin-community";
    private static final String TAG = "CommunityPluginStandIn";

    public final List<Intent> opened = new CopyOnWriteArrayList<>();
    private final List<GameDynamicRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    private final List<GameDynamicScrollListener> scrollListeners = new CopyOnWriteArrayList<>();

    private CommunityPluginStandIn() {
    }

    private void open(Context context, String screen, Object... args) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + screen));
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof List) {
                ArrayList<String> urls = new ArrayList<>();
                for (Object url : (List<?>) arg) urls.add(String.valueOf(url));
                intent.putStringArrayListExtra("image_urls", urls);
            } else if (arg != null) {
                intent.putExtra("arg" + i, String.valueOf(arg));
            }
        }
        opened.add(intent);
        if (context == null) {
            Logger.warn(TAG, "%s: no context, not opened", screen);
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn(TAG, "%s: nothing opens it", screen);
        }
    }

    @Override
    public void addGameDynamicRefreshListener(GameDynamicRefreshListener v) {
        if (v != null && !refreshListeners.contains(v)) refreshListeners.add(v);
    }

    @Override
    public void removeGameDynamicRefreshListener(GameDynamicRefreshListener v) {
        refreshListeners.remove(v);
    }

    @Override
    public List<GameDynamicScrollListener> getGameDynamicScrollListenerList() {
        return new ArrayList<>(scrollListeners);
    }

    @Override
    public void notifyCommunityGameDynamicRefresh(int refreshType) {
        Logger.info(TAG, "game dynamic refresh %d, %d listeners", refreshType, refreshListeners.size());
    }

    @Override
    public void registerGameDynamicScrollListener(GameDynamicScrollListener v) {
        if (v != null && !scrollListeners.contains(v)) scrollListeners.add(v);
    }

    @Override
    public void unRegisterGameDynamicScrollListener(GameDynamicScrollListener v) {
        scrollListeners.remove(v);
    }

    @Override
    public void startImagePreview(Context context, List<? extends String> imageUrls, int position, long id, long gameId,
                                  View view, int topicId, int targetType, int replyCount) {
        open(context, "imagePreview", position, id, gameId, topicId, targetType, replyCount, imageUrls);
    }

    @Override
    public void toCommunityGameTopicDetailActivity(Activity activity, long gameId) {
        open(activity, "gameTopicDetail", gameId);
    }

    @Override
    public void toCommunityHotTopicActivity(Activity activity) {
        open(activity, "hotTopic");
    }

    @Override
    public void toCommunityMoreGameActivity(Activity activity) {
        open(activity, "moreGame");
    }

    @Override
    public void toCommunityPublishActivity(Activity act) {
        open(act, "publish");
    }

    @Override
    public void toCommunityPublishActivity(Activity act, int type) {
        open(act, "publish", type);
    }

    @Override
    public void toCommunityPublishActivity(Activity act, int type, String topicName, int topicId) {
        open(act, "publish", type, topicName, topicId);
    }

    @Override
    public void toCommunitySquareActivity(Activity activity) {
        open(activity, "square");
    }

    @Override
    public void toCommunitySquareListByBrowseTask(Context context, long gameId, long uid) {
        open(context, "squareBrowseTask", gameId, uid);
    }

    @Override
    public void toCommunityTopicDetailActivity(Activity activity, int topicId) {
        open(activity, "topicDetail", topicId);
    }

    @Override
    public void toCommunityTopicDetailActivity(Activity activity, int type, long topId, long gameId) {
        open(activity, "topicDetail", topId, type, gameId);
    }

    @Override
    public void toMomentDetailActivity(Activity act, long moment, long hostId) {
        open(act, "momentDetail", moment, hostId);
    }

    @Override
    public void toMomentMessageActivity(Activity act) {
        open(act, "momentMessage");
    }

    @Override
    public void toMyMomentActivity(Activity act) {
        open(act, "myMoment");
    }

    @Override
    public void init() {
        Logger.info(TAG, "init: %d refresh and %d scroll listeners held", refreshListeners.size(), scrollListeners.size());
    }
}
