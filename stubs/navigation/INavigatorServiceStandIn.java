// The host navigator's stand-in (see INavigatorService): opens the picture viewer as an ACTION_VIEW
// intent and keeps the calls in `calls` (paths and index) for the host/test to read.
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class INavigatorServiceStandIn implements INavigatorService {
    public static final INavigatorServiceStandIn INSTANCE = new INavigatorServiceStandIn();
    public final List<String> calls = new ArrayList<>();

    @Override
    public void toPhotoListDisplay(Activity activity, List<String> paths, int index) {
        calls.add("toPhotoListDisplay " + paths + " " + index);
        if (activity == null || paths == null || index < 0 || index >= paths.size()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(paths.get(index))));
        intent.putStringArrayListExtra("photo_paths", new ArrayList<>(paths));
        activity.startActivity(intent);
    }
}
