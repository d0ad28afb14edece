// Stands in for the app's event: a batch user-info reply of the login service.
package protoevent;

import com.bratevik.api.login.LoginEvent;

public class IMUInfoEvent {
    private final LoginEvent.ETIMUInfoKeyVal event;

    public IMUInfoEvent(LoginEvent.ETIMUInfoKeyVal event) {
        this.event = event;
    }

    public LoginEvent.ETIMUInfoKeyVal getEvent() {
        return event;
    }
}
