// Stand-in for the host's feedback service API: sends one feedback text (with an optional attached
// image path) to the feedback server.
package feedback;

import android.content.Context;

public interface SuggestCoreInterface {
    void sendFeedback(Context context, String content, String imagePath, Object extra);
}
