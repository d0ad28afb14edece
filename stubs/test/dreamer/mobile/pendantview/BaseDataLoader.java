// Stand-in for the pendant SDK's data-loader base: the pendant view host attaches a callback, calls
// onCreate with the hosting fragment, loadData with a request, onDestroy when the fragment goes. A
// loader that overrides loadRequest instead of loadData gets it through loadData.
package test.dreamer.mobile.pendantview;

import androidx.fragment.app.Fragment;

public abstract class BaseDataLoader {
    private PendantCallback callback;

    public PendantCallback getCallback() {
        return callback;
    }

    public void setCallback(PendantCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Fragment fragment) {
    }

    public void onDestroy(Fragment fragment) {
        callback = null;
    }

    public void loadData(DataRequest request) {
        loadRequest(request);
    }

    public void loadRequest(DataRequest request) {
    }

    /** The key this loader's last pendants are cached under. */
    public String cacheTag() {
        return getClass().getSimpleName();
    }
}
