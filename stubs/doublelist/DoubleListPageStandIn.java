// Stand-in for the personal-info list module (doublelist.DoubleListPageApi, registered in DartsApi's host map):
// opens its page the plainest visible way, an ACTION_VIEW intent "standin-host://doubleList" from the current
// activity (else the app context); each intent is kept in `opened`.
package doublelist;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yy.mobile.config.BasicConfig;
import com.yy.peiwan.util.GlobleActivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DoubleListPageStandIn implements DoubleListPageApi {
    public static final DoubleListPageStandIn INSTANCE = new DoubleListPageStandIn();

    public final List<Intent> opened = new CopyOnWriteArrayList<>();

    private DoubleListPageStandIn() {
    }

    @Override
    public void openDoubleListPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-host://doubleList"));
        opened.add(intent);
        Context context = GlobleActivityManager.getCurrentActivity();
        if (context == null) {
            context = BasicConfig.getInstance().getAppContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            if (context != null) context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DoubleListPageStandIn", "nothing opens the personal-info list");
        }
    }
}
