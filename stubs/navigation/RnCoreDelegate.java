// Stand-in for the RN (hybrid pages) plug-in's API, registered by the host (RnCoreDelegateStandIn is the
// host's side): player preview, community video, about page and the channel pages.
package navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public interface RnCoreDelegate {
    void startPlayerCenterPreviewActivity(Activity activity, Bundle bundle);

    void startCommunityVideoActivity(Context context, Bundle bundle);

    void startAboutActivity(Activity activity, Bundle bundle);

    void startMyYYChannelActivity(Activity activity);

    void startOtherYYChannelActivity(Activity activity, Bundle bundle);

    void toChannelPage(Context context);
}
