// Stand-in implementation of the live-room plug-in's ChannelNavigationApi and its WalletService, registered in
// DartsApi's host map: each call becomes an intent for the host (action "channel.<call>", arguments as extras)
// that is recorded in `requests` and started when some activity handles it.
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.config.BasicConfig;
import com.yy.peiwan.baseui.IBaseForZennoRio;
import com.yy.peiwan.util.GlobleActivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelNavigationStandIn implements ChannelNavigationApi, WalletService {
    public static final ChannelNavigationStandIn INSTANCE = new ChannelNavigationStandIn();
    public static final String ACTION_PREFIX = "channel.";

    public final List<Intent> requests = new CopyOnWriteArrayList<>();
    private String currentTemplateId = "";
    private int volume = 100;
    private SmallLiveInfo smallLiveInfo;

    @Override
    public void toChannel(Context context, long sid, long ssid) {
        toChannel(context, sid, ssid, null, null);
    }

    @Override
    public void toChannel(Context context, long sid, long ssid, String templateId) {
        toChannel(context, sid, ssid, templateId, null);
    }

    @Override
    public void toChannel(Context context, long sid, long ssid, String templateId, Bundle extras) {
        Intent intent = intent("toChannel").putExtra("sid", sid).putExtra("ssid", ssid).putExtra("templateId", templateId);
        if (extras != null) intent.putExtras(extras);
        currentTemplateId = templateId == null ? "" : templateId;
        smallLiveInfo = new SmallLiveInfo(sid, ssid, extras == null ? 0 : extras.getInt("roomType", 0));
        start(context, intent);
    }

    @Override
    public Bundle appendExtraArgsWithBundleV3(String token, String background, Bundle bundle) {
        Bundle out = bundle != null ? bundle : new Bundle();
        out.putString("token", token);
        out.putString("background", background);
        return out;
    }

    @Override
    public String getCurrentTemplateId() {
        return currentTemplateId;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = Math.max(0, volume);
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public void openUserCard(Long yyNo, Context context) {
        start(context, intent("openUserCard").putExtra("yyNo", yyNo == null ? 0L : yyNo));
    }

    @Override
    public void toWallet() {
        start(null, intent("toWallet"));
    }

    @Override
    public void toWallet(int index) {
        start(null, intent("toWallet").putExtra("index", index));
    }

    @Override
    public void toPlayCenterWebPage(long id) {
        start(null, intent("toPlayCenterWebPage").putExtra("id", id));
    }

    @Override
    public void toPayWaySetting() {
        start(null, intent("toPayWaySetting"));
    }

    @Override
    public void toAmethystRecharge() {
        start(null, intent("toAmethystRecharge"));
    }

    @Override
    public void toJinzuanRecharge(Activity activity, long channelId) {
        start(activity, intent("toJinzuanRecharge").putExtra("channelId", channelId));
    }

    @Override
    public void toRechargeDialog() {
        start(null, intent("toRechargeDialog"));
    }

    @Override
    public void toRechargeYbDialog() {
        start(null, intent("toRechargeYbDialog"));
    }

    @Override
    public void toRechargeAmethystDialog() {
        start(null, intent("toRechargeAmethystDialog"));
    }

    @Override
    public void toRechargeJinbeiDialog() {
        start(null, intent("toRechargeJinbeiDialog"));
    }

    @Override
    public void toRechargeJinzuanDialog() {
        start(null, intent("toRechargeJinzuanDialog"));
    }

    @Override
    public void toRechargeRedCrystalDialog() {
        start(null, intent("toRechargeRedCrystalDialog"));
    }

    @Override
    public void toChannelManager(FragmentActivity activity) {
        start(activity, intent("toChannelManager"));
    }

    @Override
    public void toChannelPreventSetting(FragmentActivity activity) {
        start(activity, intent("toChannelPreventSetting"));
    }

    @Override
    public void openSendBroadcast(FragmentActivity activity) {
        start(activity, intent("openSendBroadcast"));
    }

    /** the top activity when it is a channel screen */
    @Override
    public IBaseForZennoRio getChannelActivityForZennoRio() {
        Activity top = GlobleActivityManager.getLifeCallback().getTopActivity();
        return top instanceof IBaseForZennoRio && ((IBaseForZennoRio) top).isChannelActivity()
                ? (IBaseForZennoRio) top : null;
    }

    private static Intent intent(String call) {
        return new Intent(ACTION_PREFIX + call);
    }

    private void start(Context context, Intent intent) {
        requests.add(intent);
        Context ctx = context != null ? context : BasicConfig.getInstance().getAppContext();
        if (ctx == null || ctx.getPackageManager().resolveActivity(intent, 0) == null) {
            Log.i("ChannelNavigation", "no screen for " + intent.getAction() + " " + intent.getExtras());
            return;
        }
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public SmallLiveInfo getSmallLiveInfo() {
        return smallLiveInfo;
    }
}
