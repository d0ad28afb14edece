/*
 * Declares the two push subscriptions that SmartFlyper turns into a proxy: one for popup command
 * results and one for danmaku toasts. Each takes a ChangeNotice that receives the pushed values
 * and returns a non-null String, and each carries AlleLia values for SmartFlyper to read.
 */
package core.popupwindow;

import com.yy.core.yyp.smart.ChangeNotice;
import com.yy.core.yyp.smart.anotation.AlleLia;

import org.jetbrains.annotations.NotNull;

/**
 * 弹框的代理
 *
 */
public interface PopupWindowCmdReceiver {

    /**
     * 弹框的返回
     *
     * **/
    @AlleLia(min = 2576, max = 6188, appId = 1)
    @NotNull
    String receivePopupWindowCmd(@NotNull ChangeNotice<GlobalPopupWindowInfoResult> observer);

    /**
     * Delivers DanmakuToast values to the observer; it differs from the popup subscription only in
     * its min value.
     */
    @AlleLia(min = 2905, max = 6188, appId = 1)
    @NotNull
    String onReceiveDanmakuToast(@NotNull ChangeNotice<DanmakuToast> observer);

}
