// Stand-in for the real-name plug-in's navigator (realname.RealNameNavigator, registered in DartsApi's host map):
// opens its verification page the plainest visible way, an ACTION_VIEW intent "standin-host://realName" from the
// activity that asks.
package realname;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class RealNameStandIn implements RealNameNavigator {
    public static final RealNameStandIn INSTANCE = new RealNameStandIn();

    private RealNameStandIn() {
    }

    @Override
    public void toRealNamePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("standin-host://realName")));
    }
}
