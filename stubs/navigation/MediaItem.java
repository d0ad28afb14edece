// Stand-in for the photo picker's media item (another plug-in's type) that the photo-display routes of
// WebViewNavigator pass through: a picked or shown picture.
package navigation;

import java.io.Serializable;

public class MediaItem implements Serializable {
    public String path;
}
