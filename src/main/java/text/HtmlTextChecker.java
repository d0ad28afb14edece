/*
 * Reports whether a string contains anything shaped like an HTML tag. It logs each input and
 * ignores letter case.
 */
package text;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.regex.Pattern;

public final class HtmlTextChecker {
    public final static HtmlTextChecker INSTANCE = new HtmlTextChecker();

    private HtmlTextChecker() {
    }

    public final boolean isHtmlText(String code) {
        LogInjectManager.info("Inject_BarUtils", new Object[]{"isHtmlText", code});
        // A null or empty input returns false before any pattern is compiled.
        boolean flag = code == null || code.length() == 0;
        // Flag 2 is Pattern.CASE_INSENSITIVE. find() matches "a<b>c" but not "<>", because the tag
        // needs at least one character.
        return flag ?
                false :
                Pattern.compile("<[^>]+>", 2).matcher((CharSequence)code).find();
    }
}
