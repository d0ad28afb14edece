// Stand-in for the live-room plug-in's active-bar pendant request (what the room hands the channel
// pendant loaders): the room (sid/ssid), client info, game/play type and the room's display state;
// createPendantsData builds the loader answer, pendants ordered as the bar shows them.
package activebar;

import java.util.ArrayList;
import java.util.List;

import test.dreamer.mobile.pendantview.DataRequest;
import test.dreamer.mobile.pendantview.PendantDisplay;
import test.dreamer.mobile.pendantview.PendantItem;
import test.dreamer.mobile.pendantview.PendantResponse;

public class ActiveBarRequest extends DataRequest {
    public final long sid;
    public final long ssid;
    public final String systemInfo;
    public final int gameType;
    public final int playType;
    public final int subGameType;
    private final boolean miniGame;
    private final boolean vertical;
    private final boolean fullScreen;
    private final boolean newUser;

    public ActiveBarRequest(long sid, long ssid, String systemInfo, int gameType, int playType, int subGameType,
                            boolean miniGame, boolean vertical, boolean fullScreen, boolean newUser) {
        this.sid = sid;
        this.ssid = ssid;
        this.systemInfo = systemInfo;
        this.gameType = gameType;
        this.playType = playType;
        this.subGameType = subGameType;
        this.miniGame = miniGame;
        this.vertical = vertical;
        this.fullScreen = fullScreen;
        this.newUser = newUser;
    }

    public long sid() { return sid; }
    public long ssid() { return ssid; }
    public String systemInfo() { return systemInfo; }
    public int gameType() { return gameType; }
    public int playType() { return playType; }
    public int subGameType() { return subGameType; }
    public boolean isMiniGame() { return miniGame; }
    public boolean isVertical() { return vertical; }
    public boolean isFullScreen() { return fullScreen; }
    public boolean isNewUser() { return newUser; }

    public PendantResponse createPendantsData(List<PendantItem> pendants, PendantDisplay display) {
        List<PendantItem> sorted = new ArrayList<>(pendants);
        sorted.sort((a, b) -> Integer.compare(b.order(), a.order()));
        return new PendantResponse(sorted, display);
    }

    @Override
    public String toString() {
        return "ActiveBarRequest(sid=" + sid + ", ssid=" + ssid + ", miniGame=" + miniGame + ")";
    }
}
