// Stand-in for the host's record of the last page handed to the system browser (the nativebrowser route
// records each uri before it opens the chooser): recordUri keeps it, getLastUri reads it.
package browser;

import android.net.Uri;

public final class CloudGameQueueWraKey {
    public static final CloudGameQueueWraKey instance = new CloudGameQueueWraKey();

    private volatile Uri lastUri;

    private CloudGameQueueWraKey() {
    }

    public void recordUri(Uri uri) {
        lastUri = uri;
    }

    public Uri getLastUri() {
        return lastUri;
    }
}
