package nav.handler;

import android.app.Activity;
import android.net.Uri;

/**
 * @apiNote 跳转处理
 */
public interface NavHandler {

    /**
     * 处理跳转（字符串类型）
     *
     * @param activity 当前跳转的 Activity
     * @param uri      Nav 字符串地址
     */
    void handleNavString(Activity activity, String uri);

    void handleNavString(Activity activity, String uri, Object backWith);

    /**
     * Same as the two-argument form, with an added backWith value and a callback that
     * implementations can report through via navigate().
     */
    void handleNavString(Activity activity, String uri, Object backWith, NavHandlerCallback callback);

    /**
     * 处理跳转
     *
     * @param activity 当前跳转的 Activity
     * @param nav      Nav 地址
     */
    void handleNav(Activity activity, Uri nav);

    void handleNav(Activity activity, Uri nav, Object backWith);
}
