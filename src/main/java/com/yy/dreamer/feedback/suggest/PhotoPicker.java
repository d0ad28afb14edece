package com.yy.dreamer.feedback.suggest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The customer-service page's "give feedback" entry: opens the full-screen feedback page, with an
 * already clipped picture when one is given (the form attaches it).
 */
public class PhotoPicker {

    public static void launch(Context context, String clipPath) {
        Intent intent = new Intent(context, DreamerSuggestActivity.class);
        intent.putExtra(DreamerSuggestActivity.EXTRA_APP_ID, "");
        intent.putExtra(DreamerSuggestActivity.EXTRA_CLIP_PATH, clipPath == null ? "" : clipPath);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
