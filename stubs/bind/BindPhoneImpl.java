// Stands in for the app's feedback entry that the tabs bridge calls under this name (the bind-phone
// service of the same name is auth/phonebind/BindPhoneImpl, another role): opens this plug-in's feedback
// page DreamerSuggestActivity for the app id, on the category whose title contains the given type or
// classify ("0" or empty: the category list), with the given content put before the user's text. The
// half-screen feedback dialog (SuggestHalfDialog) is left out of the build, so it opens the same page.
package bind;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.yy.dreamer.feedback.suggest.DreamerSuggestActivity;
import com.yy.mobile.dreamer.baseapi.common.BaseApiCommon;

import launcher.IntentLauncher;

public final class BindPhoneImpl {
    private BindPhoneImpl() {
    }

    public static void openFeedback(Context context, String type) {
        open(context, type, "");
    }

    public static void openFeedbackWithContent(Context context, String type, String content) {
        open(context, type, content);
    }

    public static void showHalfFeedbackDialog(FragmentActivity activity, String type, String classify, boolean report,
                                              int contentType, int titleType, float heightRatio) {
        open(activity, classify, "");
    }

    public static void showHalfFeedbackDialog(FragmentActivity activity, String type, String classify, boolean report,
                                              int contentType, int titleType) {
        open(activity, classify, "");
    }

    private static void open(Context context, String page, String content) {
        Intent intent = new Intent(context, DreamerSuggestActivity.class);
        intent.putExtra(DreamerSuggestActivity.EXTRA_APP_ID, BaseApiCommon.getAppInfo().appId());
        intent.putExtra(DreamerSuggestActivity.EXTRA_FORCE_JUMP_PAGE, page == null || "0".equals(page) ? "" : page);
        intent.putExtra(DreamerSuggestActivity.EXTRA_CONTENT_PREFIX, content == null ? "" : content);
        IntentLauncher.start(context, intent);
    }
}
