// Stand-in for the host's navigator service: opens the host's photo viewer on a list of local pictures.
// The stand-in (INavigatorServiceStandIn, registered in DartsApi) starts an ACTION_VIEW intent for the
// picture at the index, with the whole list as the extra "photo_paths", and records each call.
package navigation;

import android.app.Activity;

import java.util.List;

public interface INavigatorService {
    void toPhotoListDisplay(Activity activity, List<String> paths, int index);
}
