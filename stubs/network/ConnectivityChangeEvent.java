// Stand-in for the app's connectivity event: posted on the EventBus by the plug-in's
// ConnectivityCore each time the device's connectivity state changes.
package network;

import tv.athena.live.streambase.utils.NetworkUtils;

public class ConnectivityChangeEvent {
    private final NetworkUtils.ConnectivityState previousState;
    private final NetworkUtils.ConnectivityState state;

    public ConnectivityChangeEvent(NetworkUtils.ConnectivityState previousState, NetworkUtils.ConnectivityState state) {
        this.previousState = previousState;
        this.state = state;
    }

    public NetworkUtils.ConnectivityState getPreviousState() {
        return previousState;
    }

    /** The state after the change. */
    public NetworkUtils.ConnectivityState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "ConnectivityChangeEvent(" + previousState + " -> " + state + ")";
    }
}
