// Stand-in for the VPN plug-in's service key: the accelerator itself. The VPN plug-in registers its
// implementation once it is loaded; until then lookups return null.
package vpnapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.yy.core.vpn.bean.GameServerInfo;

import java.util.List;

public interface CoreServiceLocator {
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
