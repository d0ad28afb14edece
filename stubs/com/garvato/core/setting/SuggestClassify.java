// Stand-in for the base SDK's feedback category bean: a top category (its title, the tips shown above
// the form, the hint shown in the list, its display style) with its sub-questions.
package com.garvato.core.setting;

import java.util.ArrayList;

public class SuggestClassify {
    private final String superClassify;
    private final String superMessageTips;
    private final ArrayList<SuggestInfo> classify;
    private final String placeholder;
    private final int style;

    public SuggestClassify(String superClassify, String superMessageTips, ArrayList<SuggestInfo> classify, String placeholder) {
        this(superClassify, superMessageTips, classify, placeholder, 0);
    }

    public SuggestClassify(String superClassify, String superMessageTips, ArrayList<SuggestInfo> classify, String placeholder, int style) {
        this.superClassify = superClassify;
        this.superMessageTips = superMessageTips;
        this.classify = classify;
        this.placeholder = placeholder;
        this.style = style;
    }

    public String getSuperClassify() {
        return superClassify;
    }

    public String getSuperMessageTips() {
        return superMessageTips;
    }

    public ArrayList<SuggestInfo> getmClassify() {
        return classify;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getStyle() {
        return style;
    }

    @Override
    public String toString() {
        return "SuggestClassify{" + superClassify + ", style=" + style + "}";
    }
}
