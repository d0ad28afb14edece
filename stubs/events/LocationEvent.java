// Stand-in for the app's location event: posted on the EventBus with each location result (code 0
// with the location, or an error code and null).
package events;

import com.yy.core.profile.LocationInfo;

public class LocationEvent {
    private final int code;
    private final LocationInfo info;

    public LocationEvent(int code, LocationInfo info) {
        this.code = code;
        this.info = info;
    }

    public int getCode() {
        return code;
    }

    public LocationInfo getInfo() {
        return info;
    }

    @Override
    public String toString() {
        return "LocationEvent(code=" + code + ", info=" + info + ")";
    }
}
