// Stand-in for the VPN plug-in's accelerator (a device-level VPN, not rebuilt here): it keeps whether it was
// started; no tunnel is opened, so no app's traffic is connected through it and no game server was played.
// Its screens (the game list, the server picker) open the plainest visible way, an ACTION_VIEW intent
// "standin-vpn://<screen>". The plug-in loader stand-in registers it once the VPN plug-in is loaded.
package vpnapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.yy.core.vpn.bean.GameServerInfo;

import java.util.List;

public final class VpnStandIn implements CoreServiceLocator {
    public static final VpnStandIn INSTANCE = new VpnStandIn();
    private volatile boolean active;

    private VpnStandIn() {
    }

    private static void open(Context context, String screen, String gameName) {
        if (context == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-vpn://" + screen)).putExtra("gameName", gameName);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreate(Activity act) {
    }

    @Override
    public void performStartVpn(Long gameId, String gameName, String accountName, Long marketId) {
        active = true;
    }

    @Override
    public void performStopVPN() {
        active = false;
    }

    @Override
    public void performRelease(Activity activity) {
        active = false;
    }

    @Override
    public boolean isVPNActive() {
        return active;
    }

    @Override
    public boolean isConnectedVPN(String pkg) {
        return false;
    }

    @Override
    public void toVPNGameList(Activity activity) {
        open(activity, "gamelist", null);
    }

    @Override
    public void performShowSelectGameServerPopup(Context context, FragmentManager fragmentManager, String gameName, List<GameServerInfo> gameServerInfoList) {
        open(context, "servers", gameName);
    }

    @Override
    public void onVPNPermissionResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void performLaunchApp() {
    }

    @Override
    public GameServerInfo getLastPlayGameServerInfo(String gameId) {
        return null;
    }

    @Override
    public String isConnectedAndGetPackageName() {
        return null;
    }

    @Override
    public void setQQAccountNum(String qqNum, String noticeText) {
    }

    @Override
    public void setGameSpareId(String gameSpareId) {
    }
}
