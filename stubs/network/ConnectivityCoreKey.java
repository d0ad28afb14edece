// Stand-in for the app's connectivity service key (Darts): the current connectivity state as the
// plug-in's ConnectivityCore last saw it.
package network;

import tv.athena.live.streambase.utils.NetworkUtils;

public interface ConnectivityCoreKey {
    NetworkUtils.ConnectivityState getConnectivityState();
}
