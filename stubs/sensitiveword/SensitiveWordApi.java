// Stand-in for the app's sensitive-word service key: asks the server whether a text holds a blocked
// word.
package sensitiveword;

import com.yy.core.sensitivewords.SensitiveWordsInfo;

import io.reactivex.Observable;

public interface SensitiveWordApi {
    Observable<SensitiveWordsInfo> containSensitiveWordFromZWServer(String text);
}
