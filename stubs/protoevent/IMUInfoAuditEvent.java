// Stands in for the app's event: a batch user-info reply of the login service (audit view).
package protoevent;

import com.bratevik.api.login.LoginEvent;

public class IMUInfoAuditEvent {
    private final LoginEvent.ETIMUInfoKeyValAudit event;

    public IMUInfoAuditEvent(LoginEvent.ETIMUInfoKeyValAudit event) {
        this.event = event;
    }

    public LoginEvent.ETIMUInfoKeyValAudit getEvent() {
        return event;
    }
}
