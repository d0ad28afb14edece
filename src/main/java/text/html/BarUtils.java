/*
 * Singleton helper that tests whether text contains an HTML-like tag.
 */
package text.html;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.regex.Pattern;

public final class BarUtils {

    public static final BarUtils INSTANCE;

    private BarUtils() {

    }

    static {
        INSTANCE = new BarUtils();
    }

    public final boolean isHtmlText(String text) {
        LogInjectManager.info("Inject_BarUtils", new Object[]{"isHtmlText", text});
        // Null or empty text gives false; "a <b> c" gives true, while "<>" does not match.
        return (text == null || text.length() == 0) ? false : Pattern.compile("<[^>]+>", 2).matcher(text).find();
    }
}
