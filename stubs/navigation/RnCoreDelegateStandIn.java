// Stand-in implementation of the RN plug-in's RnCoreDelegate, which the host registers: each call becomes
// an intent for the host (action "rn.<call>", the bundle as extras), recorded in `requests` and started
// when some activity handles it.
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RnCoreDelegateStandIn implements RnCoreDelegate {
    public static final String ACTION_PREFIX = "rn.";

    public final List<Intent> requests = new CopyOnWriteArrayList<>();

    @Override
    public void startPlayerCenterPreviewActivity(Activity activity, Bundle bundle) {
        start(activity, "startPlayerCenterPreviewActivity", bundle);
    }

    @Override
    public void startCommunityVideoActivity(Context context, Bundle bundle) {
        start(context, "startCommunityVideoActivity", bundle);
    }

    @Override
    public void startAboutActivity(Activity activity, Bundle bundle) {
        start(activity, "startAboutActivity", bundle);
    }

    @Override
    public void startMyYYChannelActivity(Activity activity) {
        start(activity, "startMyYYChannelActivity", null);
    }

    @Override
    public void startOtherYYChannelActivity(Activity activity, Bundle bundle) {
        start(activity, "startOtherYYChannelActivity", bundle);
    }

    @Override
    public void toChannelPage(Context context) {
        start(context, "toChannelPage", null);
    }

    private void start(Context context, String call, Bundle extras) {
        Intent intent = new Intent(ACTION_PREFIX + call);
        if (extras != null) intent.putExtras(extras);
        requests.add(intent);
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            Log.i("RnCoreDelegate", "no screen for " + intent.getAction() + " " + intent.getExtras());
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
