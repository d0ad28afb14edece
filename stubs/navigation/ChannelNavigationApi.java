// Stand-in for the live-room plug-in's navigation API (registered by the host; ChannelNavigationStandIn is
// the stand-in implementation): enter a channel, open the room's pages, wallet and recharge screens.
package navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.yy.peiwan.baseui.IBaseForZennoRio;

public interface ChannelNavigationApi {
    /** The client platform sent with pendant (PB service) requests: this Android client (E). */
    default com.yy.mobile.nano.PendantEntranceProto.PlatformInfo getPbPlatformInfo() {
        com.yy.mobile.nano.PendantEntranceProto.PlatformInfo info = new com.yy.mobile.nano.PendantEntranceProto.PlatformInfo();
        info.platform = 2;
        info.version = "android";
        // the room the user is in (channel.ChannelInfoStandIn) and this client, for the channel pendant service (G)
        channel.ChannelInfoStandIn room = channel.ChannelInfoStandIn.INSTANCE;
        info.sid = room.getCurrentTopSid();
        info.identity = new com.yy.mobile.nano.PendantEntranceProto.Identity();
        info.identity.sid = room.getCurrentTopSid();
        info.identity.ssid = room.getCurrentSubSid();
        info.identity.platformId = info.platform;
        info.identity.hostName = "standin";
        info.identity.hostVersion = "1.0.0";
        info.identity.appVersion = "1.0.0";
        return info;
    }

    void toChannel(Context context, long sid, long ssid);

    void toChannel(Context context, long sid, long ssid, String templateId);

    void toChannel(Context context, long sid, long ssid, String templateId, Bundle extras);

    /** enters without a template id */
    default void toChannel(Context context, long sid, long ssid, Bundle extras) {
        toChannel(context, sid, ssid, null, extras);
    }

    /** puts the entry arguments into bundle and returns it */
    Bundle appendExtraArgsWithBundleV3(String token, String background, Bundle bundle);

    String getCurrentTemplateId();

    void setVolume(int volume);

    void openUserCard(Long yyNo, Context context);

    void toWallet();

    void toWallet(int index);

    void toPlayCenterWebPage(long id);

    void toPayWaySetting();

    void toAmethystRecharge();

    void toJinzuanRecharge(Activity activity, long channelId);

    void toRechargeDialog();

    void toRechargeYbDialog();

    void toRechargeAmethystDialog();

    void toRechargeJinbeiDialog();

    void toRechargeJinzuanDialog();

    void toRechargeRedCrystalDialog();

    void toChannelManager(FragmentActivity activity);

    void toChannelPreventSetting(FragmentActivity activity);

    void openSendBroadcast(FragmentActivity activity);

    /** the live room's screen when it is open (it hosts the cloud-game queue dialogs), else null */
    IBaseForZennoRio getChannelActivityForZennoRio();

    /** the room the user is in (sid, ssid, room type), or null outside a room */
    SmallLiveInfo getSmallLiveInfo();
}
