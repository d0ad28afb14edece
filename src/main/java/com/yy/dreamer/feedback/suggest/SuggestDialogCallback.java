package com.yy.dreamer.feedback.suggest;

import com.garvato.core.setting.SuggestClassify;

/**
 * What the feedback list and form ask of the page that hosts them (DreamerSuggestActivity):
 * Back-key callbacks, showing/hiding the form, the force-finish mode, the app id and the end of a
 * successful send.
 */
public interface SuggestDialogCallback {
    void setIKeyEvent(DreamerSuggestActivity.KeyEventCallback keyEvent);

    void removeIKeyEvent(DreamerSuggestActivity.KeyEventCallback keyEvent);

    void showSuggestClassifyDetailed(SuggestClassify data, boolean immediately);

    void hideSuggestClassifyDetailed();

    boolean needForceFinish();

    String getAppId();

    void onSendFeedbackSuccess();
}
