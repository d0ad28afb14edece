// Stand-in for the app's location-permission helper: whether the device's location service is on
// and whether the app holds the location permission.
package lbs;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.yy.mobile.config.BasicConfig;

public final class LocationPermissions {
    private static final LocationPermissions INSTANCE = new LocationPermissions();

    private LocationPermissions() {
    }

    public static LocationPermissions getInstance() {
        return INSTANCE;
    }

    /** A location provider (network or gps) is enabled. */
    public boolean isLocationEnabled() {
        Context c = BasicConfig.getInstance().getAppContext();
        LocationManager lm = c == null ? null : (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /** The app holds ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION. */
    public boolean isAppHasLocationPower() {
        Context c = BasicConfig.getInstance().getAppContext();
        if (c == null) {
            return false;
        }
        return c.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || c.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
