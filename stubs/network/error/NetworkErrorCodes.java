// Stands in for the app's network error codes: the code for a failed request, by the network state.
package network.error;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ConnectivityChecker;

public final class NetworkErrorCodes {
    public static final int NO_NETWORK = -1001;
    public static final int REQUEST_FAILED = -1000;

    private NetworkErrorCodes() {
    }

    public static int getNetworkErrorCode() {
        return ConnectivityChecker.isConnected(BasicConfig.getInstance().getAppContext()) ? REQUEST_FAILED : NO_NETWORK;
    }
}
