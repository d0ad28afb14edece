// Stand-in for the base SDK's feedback sub-question bean (public fields, as callers read and write them).
package com.garvato.core.setting;

import java.util.ArrayList;

public class SuggestInfo {
    public String title;
    public String description;
    public int sms;
    public int style;
    public int joinText;
    public ArrayList<SuggestInfo> subQuestions;

    @Override
    public String toString() {
        return "SuggestInfo{" + title + "}";
    }
}
