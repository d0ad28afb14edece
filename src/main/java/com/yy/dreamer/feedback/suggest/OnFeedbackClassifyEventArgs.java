package com.yy.dreamer.feedback.suggest;

import java.util.ArrayList;

/**
 * Posted on the EventBus by DreamerSuggestCoreImpl when the category list has loaded (or failed,
 * with the fallback category): the categories with their server ids.
 */
public class OnFeedbackClassifyEventArgs {
    private final ArrayList<SuggestClassifyWrapper> suggestClassifies;

    public OnFeedbackClassifyEventArgs(ArrayList<SuggestClassifyWrapper> suggestClassifies) {
        this.suggestClassifies = suggestClassifies;
    }

    public ArrayList<SuggestClassifyWrapper> getSuggestClassifies() {
        return suggestClassifies;
    }
}
