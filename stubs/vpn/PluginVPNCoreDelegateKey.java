// Stand-in for the app's VPN delegate key (Darts): the game-accelerator (VPN) plug-in's calls, made
// through the plug-in's core.plugin.vpn.PluginVpnCoreDelegateImpl, which loads the VPN plug-in
// first and replays the call once it is active.
package vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.yy.core.vpn.bean.GameServerInfo;

import java.util.List;

public interface PluginVPNCoreDelegateKey {
    void init();

    boolean isPluginActive();

    void onResume();

    void onDestroy();

    void onCreate(Activity act);

    void performStartVpn(Long gameId, String gameName, String accountName, Long marketId);

    void performStopVPN();

    void performRelease(Activity activity);

    boolean isVPNActive();

    boolean isConnectedVPN(String pkg);

    void toVPNGameList(Activity activity);

    void performShowSelectGameServerPopup(Context context, FragmentManager fragmentManager, String gameName, List<GameServerInfo> gameServerInfoList);

    void onVPNPermissionResult(int requestCode, int resultCode, Intent data);

    void performLaunchApp();

    GameServerInfo getLastPlayGameServerInfo(String gameId);

    String isConnectedAndGetPackageName();

    void setQQAccountNum(String qqNum, String noticeText);

    void setGameSpareId(String gameSpareId);
}
