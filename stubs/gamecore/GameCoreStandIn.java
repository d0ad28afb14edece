// Stand-in for the game plug-in's service (a cloud-game player, not rebuilt here): skipToGameUi opens its game
// screen the plainest visible way, an ACTION_VIEW intent "standin-game://game" with the caller's bundle; the
// game config set and each position reported are kept (`config`, `reported`), its statistics go to the
// statistics recorder. No game runs in it, so it is neither idle in a game nor gaming, and has no game args
// or game activity. The plug-in loader stand-in registers it once the game plug-in is loaded.
package gamecore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yy.core.config.entity.GameConfig;
import com.yy.core.zennorio.bean.EnterZennoRioArgs;
import com.yy.mobile.config.BasicConfig;
import com.yy.peiwan.baseui.IBaseForZennoRio;
import com.yy.peiwan.util.GlobleActivityManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import statistic.StatisticRecorder;

public final class GameCoreStandIn implements AnnounceBroMgrKey {
    public static final GameCoreStandIn INSTANCE = new GameCoreStandIn();
    public final List<Integer> reported = new CopyOnWriteArrayList<>();
    public volatile GameConfig config;

    private GameCoreStandIn() {
    }

    @Override
    public void skipToGameUi(Bundle bundle) {
        Activity current = GlobleActivityManager.getCurrentActivity();
        Context context = current != null ? current : BasicConfig.getInstance().getAppContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-game://game"));
        if (bundle != null) intent.putExtras(bundle);
        if (current == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setGameConfig(GameConfig config) {
        this.config = config;
    }

    @Override
    public boolean isInGameIdle() {
        return false;
    }

    @Override
    public EnterZennoRioArgs getZennoRioArgs() {
        return null;
    }

    @Override
    public IBaseForZennoRio getChannelActivityForZennoRio() {
        return null;
    }

    @Override
    public void reportData(int position) {
        reported.add(position);
    }

    @Override
    public void queryGameIdleStatus(long channelId, long subId) {
        // no game runs here: nothing is idle in a game, so there is no status to ask for
    }

    @Override
    public boolean isInGaming() {
        return false;
    }

    @Override
    public void wellatoReport(String eventId, String labelId, HashMap<String, String> map) {
        StatisticRecorder.INSTANCE.sendEventStatistic(eventId, labelId, map);
    }
}
