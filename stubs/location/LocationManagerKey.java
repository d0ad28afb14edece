// Stand-in for the app's location key (Darts): the last location, the cached location as a
// LocationEvent, and stopping without a report. The plug-in's core.location.LocationManager2
// implements it.
package location;

import com.yy.core.profile.LocationInfo;

public interface LocationManagerKey {
    LocationInfo getLastLocationInfo();

    void startLocationFromCache();

    void stopLocationNoReport();
}
