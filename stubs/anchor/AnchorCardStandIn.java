// Stand-in for the anchor plug-in's card (anchor.ToastUtil, registered in DartsApi's host map): clickDraraTec
// opens the anchor-level card of the channel owner the plainest visible way, an ACTION_VIEW intent
// "standin-host://anchorCard" with the owner ("uid") and the show flag ("show"), from the tapped view's context.
package anchor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class AnchorCardStandIn implements ToastUtil {
    public static final AnchorCardStandIn INSTANCE = new AnchorCardStandIn();

    private AnchorCardStandIn() {
    }

    @Override
    public void clickDraraTec(View layout, Long uid, boolean show) {
        Context context = layout.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("standin-host://anchorCard"))
                .putExtra("uid", uid == null ? 0L : uid).putExtra("show", show);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
