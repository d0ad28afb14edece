// Stand-in for the streaming SDK's network helper: the device's connectivity state, read from
// Android's ConnectivityManager.
package tv.athena.live.streambase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    public enum ConnectivityState {
        NetworkUnavailable,
        ConnectedViaWifi,
        ConnectedViaMobile,
        ConnectedViaOther
    }

    private NetworkUtils() {
    }

    public static ConnectivityState getConnectivityState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectivityState.NetworkUnavailable;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectivityState.ConnectedViaWifi;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectivityState.ConnectedViaMobile;
            default:
                return ConnectivityState.ConnectedViaOther;
        }
    }

    public static boolean isConnected(Context context) {
        return getConnectivityState(context) != ConnectivityState.NetworkUnavailable;
    }
}
