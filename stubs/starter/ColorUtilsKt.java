// Stand-in for the app's activity starter: starts an activity with a fade or slide transition.
package starter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts intents with a fade or slide transition; a non-Activity context gets
 * FLAG_ACTIVITY_NEW_TASK, no transition and no result request.
 */
public final class ColorUtilsKt {
    private ColorUtilsKt() {
    }

    public static void fadeStartActivity(Context context, Intent intent) {
        start(context, intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void slideStartActivity(Context context, Intent intent) {
        start(context, intent, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void slideStartActivityForResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            slideStartActivity(context, intent);
        }
    }

    private static void start(Context context, Intent intent, int enter, int exit) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enter, exit);
        }
    }
}
