// Stands in for the base SDK's intent launcher: starts the activity the intent names (from a non-activity
// context in a new task).
package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
