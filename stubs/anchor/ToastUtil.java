// Stand-in for the anchor plug-in's API that this code imports under the name ToastUtil (a Darts key):
// opens the anchor-level card for a channel owner. Nothing implements it in this plug-in; the host map
// serves AnchorCardStandIn for it (when nothing is registered, the callers skip the call).
package anchor;

import android.view.View;

public interface ToastUtil {
    void clickDraraTec(View layout, Long uid, boolean show);
}
