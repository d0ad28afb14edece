// Stand-in for the app's sensitive-word check result: whether a text holds a blocked word.
package com.yy.core.sensitivewords;

import com.yy.core.room.protocol.BaseEntity;

public class SensitiveWordsInfo extends BaseEntity {
    private Data data;

    public static class Data {
        private boolean hasKeyword;

        public Data(boolean hasKeyword) {
            this.hasKeyword = hasKeyword;
        }

        public boolean getHasKeyword() {
            return hasKeyword;
        }
    }

    public Data getData() {
        return data;
    }

    /** A successful result saying the text holds no blocked word (nothing was checked). */
    public static SensitiveWordsInfo createNoKeywordInfo() {
        SensitiveWordsInfo info = new SensitiveWordsInfo();
        info.result = 0;
        info.data = new Data(false);
        return info;
    }

    @Override
    public String toString() {
        return "SensitiveWordsInfo(result=" + result + ", hasKeyword=" + (data != null && data.hasKeyword) + ")";
    }
}
