// Stands in for the base SDK's connectivity callback of core clients.
package com.yy.core.network;

import tv.athena.live.streambase.utils.NetworkUtils;

public interface IConnectivityClient {
    void onConnectivityChange(NetworkUtils.ConnectivityState previousState, NetworkUtils.ConnectivityState currentState);
}
