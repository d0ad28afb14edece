// Stand-in for the host's sensitive-word service (registered under sensitiveword.SensitiveWordApi): asks
// the server stand-in's word list (table "sensitiveWords": {word, finance}) whether a text holds a blocked
// word; containFinanceSensitiveWord looks only at the words marked finance.
package sensitiveword;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.core.sensitivewords.SensitiveWordsInfo;

import io.reactivex.Observable;
import standin.server.ServerStore;

public class SensitiveWordStandIn implements SensitiveWordApi {
    private static boolean contains(String text, boolean financeOnly) {
        if (text == null || text.isEmpty()) return false;
        for (JsonElement e : ServerStore.getInstance().rows("sensitiveWords")) {
            if (!e.isJsonObject()) continue;
            JsonObject row = e.getAsJsonObject();
            if (financeOnly && !(row.has("finance") && row.get("finance").getAsBoolean())) continue;
            if (row.has("word") && text.contains(row.get("word").getAsString())) return true;
        }
        return false;
    }

    @Override
    public Observable<SensitiveWordsInfo> containSensitiveWordFromZWServer(String text) {
        return Observable.fromCallable(() -> {
            SensitiveWordsInfo info = SensitiveWordsInfo.createNoKeywordInfo();
            return contains(text, false) ? withKeyword() : info;
        });
    }

    /** A successful answer saying the text holds a blocked word. */
    private static SensitiveWordsInfo withKeyword() {
        return new com.google.gson.Gson().fromJson("{\"result\":0,\"data\":{\"hasKeyword\":true}}", SensitiveWordsInfo.class);
    }

    @Override
    public boolean containFinanceSensitiveWord(String text) {
        return contains(text, true);
    }
}
