// Stand-in for the game plug-in's service key (Darts): the game UI and its state. The game plug-in
// registers its implementation once it is loaded.
package gamecore;

import android.os.Bundle;

import com.yy.core.config.entity.GameConfig;
import com.yy.core.zennorio.bean.EnterZennoRioArgs;
import com.yy.peiwan.baseui.IBaseForZennoRio;

import java.util.HashMap;

public interface AnnounceBroMgrKey {
    void skipToGameUi(Bundle bundle);

    void setGameConfig(GameConfig config);

    boolean isInGameIdle();

    EnterZennoRioArgs getZennoRioArgs();

    IBaseForZennoRio getChannelActivityForZennoRio();

    void reportData(int position);

    void queryGameIdleStatus(long channelId, long subId);

    boolean isInGaming();

    void wellatoReport(String eventId, String labelId, HashMap<String, String> map);
}
