package com.yy.dreamer.feedback.suggest;

import android.content.Context;

import com.garvato.core.setting.SuggestClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback core's API (served by DreamerSuggestCoreImpl through the feedback Darts proxy): the
 * category list from the server, the user's current pick, sending a feedback and the cloud-game
 * category.
 */
public interface SuggestClassifyProvider {
    /** Starts loading the categories; the result is posted as OnFeedbackClassifyEventArgs. */
    void getFeedbackClassify(Context context);

    /** The categories loaded so far (without their server ids). */
    ArrayList getOnFeedbackClassify();

    SuggestClassify getCurrentSuggestClassify();

    void setCurrentSuggestClassify(SuggestClassify classify);

    void sendNewLogUploadFeedback(Context context, String deviceX, String appName, String appId, String feedback, String cp, String userContact);

    /** The cloud-game category (a list of at most one). */
    List getZennoRioClassify();
}
