/*
 * Subscribes once to two pushed message streams through a PopupWindowCmdReceiver proxy that
 * SmartFlyper creates. Popup commands go to a PopupWindowInfoObserver, while danmaku toasts have
 * their text shown through ToastUtil and are then reported as a statistic event. The registered
 * flag makes repeat calls to registerGlobalUniCast return without adding more observers.
 */
package core.popupwindow;

import popupwindow.GlobalPopupWindowCoreKey;

import statistic.StatisticApi;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.core.yyp.smart.SmartFlyper;
import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.mobile.util.log.Logger;
import com.yy.peiwan.baseui.widget.toast.ToastUtil;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * 全局弹窗接口实现层
 **/
public final class GlobalPopupWindowCoreImpl implements GlobalPopupWindowCoreKey {

    /**
     * Builds a three-entry map from the toast's user type, app id and reward type, each turned
     * into a string with String.valueOf.
     */
    private void reportStatistics(final DanmakuToast info) {
        LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl", new Object[] { "reportStatistics", info });
        // 60137736 n2212
        Map<String, String> map = MapsKt.mapOf(new Pair[]{TuplesKt.to("user_type", String.valueOf(info.getUserType())), TuplesKt.to("game_id", String.valueOf(info.getAppId())), TuplesKt.to("rce_ste", String.valueOf(info.getRewardType()))});
        // The statistic API is looked up as nullable; when it is absent the event is not sent, but
        // the map is still logged below.
        StatisticApi statisticApi = (StatisticApi) DartsApi.getDartsNullable(StatisticApi.class);
        if (statisticApi != null) {
            statisticApi.sendEventStatistic("60137736", "n2212", map);
        }
        Logger.warn("GlobalPopupWindowCoreImpl", "60137736 n2212 " + map);
    }

    /**
     * Starts false and is set before either subscription is made, so repeat calls add no second
     * pair of observers.
     */
    private boolean registered;

    public void registerGlobalUniCast() {
        LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl", new Object[] { "registerGlobalUniCast" });
        if (registered) {
            return;
        }
        registered = true;
        // Popup command results are handled by PopupWindowInfoObserver, which navigates from the
        // result's activity URL.
        SmartFlyper.Companion.getInstance().create(PopupWindowCmdReceiver.class).receivePopupWindowCmd(new PopupWindowInfoObserver());
        SmartFlyper.Companion.getInstance().create(PopupWindowCmdReceiver.class).onReceiveDanmakuToast(new ChangeNotice<DanmakuToast>() {

            public void onNext(DanmakuToast result) {
                LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl$registerGlobalUniCast$2", new Object[] { "onNext", result });
                handleToast(result);
            }

            public void handleToast(DanmakuToast toast) {
                LogInjectManager.info("Inject_GlobalPopupWindowCoreImpl$registerGlobalUniCast$2", new Object[] { "onNext", toast });
                Logger.info("GlobalPopupWindowCoreImpl", "result: " + toast);
                // A null toast is only logged; it is neither shown nor reported.
                if (toast != null) {
                    String toastText = toast.getToastText();
                    // A toast without text is still reported below; only the on-screen message is
                    // skipped.
                    if (toastText != null) {
                        ToastUtil.showToast(toastText);
                    }
                    reportToast(GlobalPopupWindowCoreImpl.this, toast);
                }
            }
        });
    }

    /**
     * Static helper through which the toast observer reaches the instance's statistic reporting.
     */
    public static final void reportToast(GlobalPopupWindowCoreImpl impl, DanmakuToast info) {
        impl.reportStatistics(info);
    }

}
