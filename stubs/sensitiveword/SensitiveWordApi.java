// Stand-in for the app's sensitive-word service key: asks the server whether a text holds a blocked
// word (on the server), or a finance-related word (locally).
package sensitiveword;

import com.yy.core.sensitivewords.SensitiveWordsInfo;

import io.reactivex.Observable;

public interface SensitiveWordApi {
    Observable<SensitiveWordsInfo> containSensitiveWordFromZWServer(String text);

    /** Whether the text holds a finance-related blocked word (checked locally). */
    boolean containFinanceSensitiveWord(String text);
}
