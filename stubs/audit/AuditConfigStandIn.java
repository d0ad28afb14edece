// Stand-in for the host's audit and switch configuration service (serves audit.AuditConfigProvider and the
// switch config zwswitch.ZwIxbeTra from the host's Darts map): the app is under store audit when the setting
// (system property) "audit.zw" is true; nick names on the home pages are hidden when "audit.hideNickInfo" is
// true. Each feature switch is the setting "zwswitch.<field>" (isOpenBigGodSys on unless set false, the others
// off unless set true); a read that finds them changed posts config.ZwSwitchConfigUpdateEvent on the main
// thread, as the host does when its config arrives. The cloud-game real-name switch: "zennorio.open" and the
// channels "zennorio.channels". Other configs: none loaded (null).
package audit;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.EventBus;
import com.yy.mobile.publess.ZennoRioSwitchConfig;

import java.util.concurrent.atomic.AtomicReference;

import config.ZwSwitchConfigUpdateEvent;
import zwswitch.ZwIxbeTra;

public final class AuditConfigStandIn implements AuditConfigProvider, ZwIxbeTra {
    public static final AuditConfigStandIn INSTANCE = new AuditConfigStandIn();

    private final ProtocolAspectConfig protocolAspectConfig = new ProtocolAspectConfig();
    private final AtomicReference<String> postedSwitches = new AtomicReference<>();

    private AuditConfigStandIn() {
    }

    @Override
    public ProtocolAspectConfig getProtocolAspectConfig() {
        return protocolAspectConfig;
    }

    @Override
    public boolean isZWAudit() {
        return Boolean.getBoolean("audit.zw");
    }

    @Override
    public ZWSwitchConfig getZWSwitchConfig() {
        ZWSwitchConfig config = new ZWSwitchConfig();
        config.isMeTabMoneyWithdrawEntranceEnable = Boolean.getBoolean("zwswitch.isMeTabMoneyWithdrawEntranceEnable");
        config.isOpenBigGodSys = !"false".equals(System.getProperty("zwswitch.isOpenBigGodSys"));
        config.isFamilyEntranceEnable = Boolean.getBoolean("zwswitch.isFamilyEntranceEnable");
        config.isRealNameSwitch = Boolean.getBoolean("zwswitch.isRealNameSwitch");
        config.isUseRNYYChannelPage = Boolean.getBoolean("zwswitch.isUseRNYYChannelPage");
        String values = "" + config.isMeTabMoneyWithdrawEntranceEnable + config.isOpenBigGodSys + config.isFamilyEntranceEnable
                + config.isRealNameSwitch + config.isUseRNYYChannelPage;
        if (!values.equals(postedSwitches.getAndSet(values))) {
            new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new ZwSwitchConfigUpdateEvent(config)));
        }
        return config;
    }

    @Override
    public ZennoRioSwitchConfig getZennoRioConfig() {
        ZennoRioSwitchConfig config = new ZennoRioSwitchConfig();
        config.open = Boolean.getBoolean("zennorio.open");
        config.channelStr = System.getProperty("zennorio.channels", "");
        return config;
    }

    @Override
    public ZWAuditConfig getZWAuditConfig() {
        ZWAuditConfig config = new ZWAuditConfig();
        config.isHomePageNickInfoVisible = !Boolean.getBoolean("audit.hideNickInfo");
        return config;
    }
}
