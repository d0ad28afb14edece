/*
 * Obtains one device position from the Android LocationManager and turns it into country, province
 * and city through an HTTP address lookup, delivering the outcome to a single
 * LocationManager2.LocationCallback. startSystemLocation checks settings, registers a listener and
 * arms a 5-second timeout; the first update or the timeout stops updates and calls requestAddress,
 * whose response parseAmapJson parses on the task scheduler. When the checks fail, or on
 * fetchLocationOnce, the lookup runs without coordinates. The locationManager, requesting and
 * timeoutFlag fields carry state between these steps, and stopLocating resets the first two.
 */
package core.location;

import prefs.PreferenceHelper;

import scheduler.TaskScheduler;

import lbs.LocationPermissions;

import constants.UrlConstants;

import util.crypto.CryptoUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.HttpClient;
import com.yy.common.http.base.HttpCallback;
import com.yy.common.util.AppContext;
import com.yy.core.profile.LocationInfo;
import com.yy.mobile.util.log.Logger;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class SystemLocationManager {
    /**
     * Lazily created by getInstance and never cleared in this class.
     */
    private static SystemLocationManager instance;
    /**
     * Single receiver for results and errors; package-private so ResponseTask can report error 668
     * directly. Every delivery checks it for null.
     */
    LocationManager2.LocationCallback callback;
    /**
     * Created by initLocationManager and set back to null by stopLocating, so each session obtains
     * it again.
     */
    private LocationManager locationManager = null;
    /**
     * True while the listener is registered; blocks a second requestLocationUpdates and tells
     * stopLocating there is something to remove.
     */
    private boolean requesting = false;
    /**
     * Set when a session starts and cleared by the first update; the timeout runnable acts only
     * while it is still true.
     */
    private boolean timeoutFlag = false;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            LogInjectManager.info("Inject_SystemLocationManager$1", new Object[]{"onLocationChanged", location});
            Logger.info("SystemLocationManager", "onLocationChanged ");
            // Clearing the flag and removing the timeout first keeps the timeout from starting a
            // second lookup for the same session.
            SystemLocationManager.this.timeoutFlag = false;
            TaskScheduler.getInstance().removeTask(SystemLocationManager.this.timeoutRunnable);
            // Only the first update is used; updates are removed at once, making each session a
            // one-shot fix.
            SystemLocationManager.this.stopLocating();
            if (location == null) {
                Logger.info("SystemLocationManager", "onLocationChanged is null");
                if (SystemLocationManager.this.callback != null) {
                    // 667 is reported only for a null Location delivered to the listener.
                    SystemLocationManager.this.callback.onError(667);
                }
            } else {
                try {
                    Logger.info("SystemLocationManager", "onLocationChanged getLatitude = " + location.getLatitude() + " getLongitude = " + location.getLongitude() + "  location =" + location);
                    SystemLocationManager.this.requestAddress(location);
                } catch (Throwable e) {
                    Logger.error("SystemLocationManager", e);
                }

            }
        }

        public void onProviderDisabled(String provider) {
            LogInjectManager.info("Inject_SystemLocationManager$1", new Object[]{"onProviderDisabled", provider});
            Logger.info("SystemLocationManager", "onProviderDisabled: " + provider);
        }

        public void onProviderEnabled(String provider) {
            LogInjectManager.info("Inject_SystemLocationManager$1", new Object[]{"onProviderEnabled", provider});
            Logger.info("SystemLocationManager", "onProviderEnabled: " + provider);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            LogInjectManager.info("Inject_SystemLocationManager$1", new Object[]{"onStatusChanged", provider, Integer.valueOf(status), extras});
            Logger.info("SystemLocationManager", "onStatusChanged: " + provider + ", status " + status);
        }
    };
    // Falls back to the last known network location when no update arrived in time.
    private Runnable timeoutRunnable = new Runnable() {
        public void run() {
            LogInjectManager.info("Inject_SystemLocationManager$2", new Object[]{"run"});
            Logger.info("SystemLocationManager", "mLocationTimeOutRunnable mOnReceiveLocationTimeoutFlag=" + SystemLocationManager.this.timeoutFlag);
            // Still true only if no update arrived within the 5 seconds.
            if (SystemLocationManager.this.timeoutFlag) {
                // Read before stopLocating, because stopLocating sets locationManager to null. A
                // null result is passed on, and the lookup then runs without coordinates.
                Location location = SystemLocationManager.this.locationManager.getLastKnownLocation("network");
                SystemLocationManager.this.stopLocating();
                SystemLocationManager.this.requestAddress(location);
            }
        }
    };

    /**
     * synchronized makes lazy creation yield a single instance even with calls from several
     * threads.
     */
    public static synchronized SystemLocationManager getInstance() {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"getInstance"});
        if (instance == null) {
            instance = new SystemLocationManager();
        }

        return instance;
    }

    private boolean initLocationManager(Context context) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"getSystemLocation", context});
        // An existing manager is reused; a new one is created only with a non-null context and
        // coarse location permission.
        if (this.locationManager == null && context != null && this.hasGpsPermission(context)) {
            this.locationManager = (LocationManager) context.getSystemService("location");
        }

        if (this.locationManager == null) {
            Logger.info("SystemLocationManager", "init SystemLocationManager failed");
            return false;
        } else {
            return true;
        }
    }

    private boolean hasGpsPermission(Context context) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"hasGPSPermission", context});
        if (context != null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // -1 is PackageManager.PERMISSION_DENIED. Only an explicit denial returns false; a
                // null context, a null PackageManager or an exception all count as permitted.
                if (packageManager != null && -1 == packageManager.checkPermission("android.permission.ACCESS_COARSE_LOCATION", context.getPackageName())) {
                    return false;
                }
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    /**
     * Does nothing when no callback is set. With result 0, the data field is decoded, the address
     * is cached and then delivered. Any other result is logged and reported as error 668.
     * Exceptions are rethrown unchanged to the caller.
     */
    final void parseAmapJson(String json, Location location) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"parseAMapJSONP", json, location});
        if (this.callback != null) {
            try {
                JSONObject response = new JSONObject(json);
                // optInt yields 0 when result is missing or not a number, so such a response is
                // treated as success.
                int jsonStatus = response.optInt("result");
                if (jsonStatus == 0) {
                    // After CryptoUtil.decode the data must be JSON, or new JSONObject throws and
                    // the error reaches the caller.
                    String deCodeString = CryptoUtil.decode(response.optString("data"), "YOUR_LOCATION_CRYPTO_KEY");
                    Logger.info("SystemLocationManager", "reqGetAddress parseAMapJSONP deCodeString = " + deCodeString);
                    JSONObject dataObject = new JSONObject(deCodeString);
                    LocationInfo locationInfo = new LocationInfo();
                    locationInfo.country = dataObject.optString("country");
                    locationInfo.province = dataObject.optString("province");
                    locationInfo.city = dataObject.optString("city");
                    // With no Location, as in fetchLocationOnce, lag and lng keep their defaults
                    // and only the address comes from the server.
                    if (location != null) {
                        double lat = location.getLatitude();
                        locationInfo.lag = lat;
                        double lng = location.getLongitude();
                        locationInfo.lng = lng;
                    }

                    // Caching before the callback lets LocationManager2.startLocationFromCache
                    // serve this result even if the callback throws.
                    PreferenceHelper.getInstance().putObject("location_info", locationInfo);
                    Logger.info("SystemLocationManager", "reqGetAddress parseAMapJSONP sucessful locationCache:" + locationInfo);
                    this.callback.onLocation(locationInfo);
                } else {
                    Logger.info("SystemLocationManager", "reqGetAddress parseAMapJSONP  jsonStatus = " + jsonStatus);
                    this.callback.onError(668);
                }
            } catch (Throwable thrown) {
                // sneakyThrow always throws; the throw keyword here only satisfies the compiler,
                // and ResponseTask catches what comes out.
                throw sneakyThrow(thrown);
            }

        }
    }

    /**
     * Looks up the address asynchronously for the given position; a null location requests the
     * same endpoint without the ll parameter. Success goes through ReverseGeocodeCallback, and any
     * failure reaches the callback as error 668 through errorCallback.
     */
    private void requestAddress(Location location) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"reqGetAddress", location});
        Logger.info("SystemLocationManager", "reqGetAddress start");

        // Cancels a pending timeout so a late timer cannot start a second lookup.
        YYTaskExecutor.removeTask(this.timeoutRunnable);
        HttpCallback reverseCallback = new ReverseGeocodeCallback(this, location);

        HttpCallback errorCallback = new HttpCallback() {
            public void onErrorResponse(String error) {
                LogInjectManager.info("Inject_SystemLocationManager$4", new Object[]{"onResponse", error});
                if (SystemLocationManager.this.callback != null) {
                    SystemLocationManager.this.callback.onError(668);
                }

                Logger.warn("SystemLocationManager", "reqGetAddress onErrorResponse  = " + 668);
            }

            @Override
            public void onResponse(Object o) {
                LogInjectManager.info("Inject_SystemLocationManager$4", new Object[]{"onResponse", o});
                onErrorResponse((String) o);
            }
        };

        try {
            String latLng = null;
            JSONObject json;
            if (location != null) {
                json = new JSONObject();
                json.putOpt("latitude", Double.valueOf(location.getLongitude()));
                json.putOpt("longitude", Double.valueOf(location.getLatitude()));
                // Example: latitude 31.2 and longitude 121.5 give "31.2,121.5", which is encoded
                // with CryptoUtil and placed in the ll query parameter.
                latLng = location.getLatitude() + "," + location.getLongitude();
            }

            String urlPattern = UrlConstants.baseUrl + "/web/location/getAddr";

            String url;
            if (latLng != null) {
                urlPattern = UrlConstants.baseUrl + "/web/location/getAddr?ll=%s";
                url = String.format(urlPattern, CryptoUtil.encode(latLng, "YOUR_LOCATION_CRYPTO_KEY"));
            } else {
                url = urlPattern;
            }

            Logger.info("SystemLocationManager", "url =" + url);
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(url);
            request.method("GET", null);
            okhttp3.Request request1 = request.build();
            // enqueue returns at once; the callbacks below run later on an OkHttp thread.
            HttpClient.getInstance().getOkHttpClient().newCall(request1).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    LogInjectManager.info("Inject_SystemLocationManager$5", new Object[]{"onFailure", call, e});
                    if (errorCallback != null) {
                        errorCallback.onResponse("e=" + e.getMessage());
                    }

                }

                public void onResponse(Call call, Response response) throws IOException {
                    LogInjectManager.info("Inject_SystemLocationManager$5", new Object[]{"onResponse", call, response});
                    if (response.isSuccessful()) {
                        // Only successful (2xx) responses are parsed; new String uses the platform
                        // default charset.
                        byte[] responseByte = response.body().bytes();
                        if (reverseCallback != null) {
                            reverseCallback.onResponse(new String(responseByte));
                        }
                    } else if (errorCallback != null) {
                        // Non-2xx codes and I/O failures both end as error 668 through
                        // errorCallback.
                        errorCallback.onResponse("e=" + response.code());
                    }

                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged, so the callback receives nothing
            // for this attempt.
            Logger.error("SystemLocationManager", e);
        }

    }

    /**
     * Returns true once the listener is registered. Returns false without a manager, while already
     * requesting, without coarse permission, or if registration throws.
     */
    private boolean startLocating() {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"startLocate"});
        if (this.locationManager != null && !this.requesting && this.hasGpsPermission(AppContext.getInstance().getContext())) {
            try {
                boolean requested = false;
                // The network provider is preferred; gps is used when network is off, after
                // checkSystemLocation has found at least one of them enabled.
                if (this.locationManager.isProviderEnabled("network")) {
                    // Zero minimum time and distance ask for updates as soon as possible; the
                    // listener removes them after the first one.
                    this.locationManager.requestLocationUpdates("network", 0L, 0.0F, this.locationListener);
                    requested = true;
                } else {
                    this.locationManager.requestLocationUpdates("gps", 0L, 0.0F, this.locationListener);
                    requested = true;
                }

                if (requested) {
                    this.requesting = true;
                    return true;
                }
            } catch (Throwable e) {
                Logger.error("SystemLocationManager", e);
                return false;
            }
        }

        return false;
    }

    /**
     * Reports 670 when location or the app permission is off. Reports 671 when the manager exists
     * but neither the network nor the gps provider is enabled. Without a manager it returns false
     * and reports nothing.
     */
    private boolean checkSystemLocation(Context context) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"systemLocationCheck", context});
        if (LocationPermissions.getInstance().isLocationEnabled() && LocationPermissions.getInstance().isAppHasLocationPower()) {
            if (!this.initLocationManager(context)) {
                return false;
            }
            if (this.locationManager.isProviderEnabled("network") || this.locationManager.isProviderEnabled("gps")) {
                return true;
            }

            if (this.callback != null) {
                this.callback.onError(671);
            }
        } else if (this.callback != null) {
            this.callback.onError(670);
        }

        return false;
    }

    /**
     * Stops any running session and requests an address without coordinates, leaving the server to
     * resolve the location.
     */
    public void fetchLocationOnce() {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"justFetchLocation"});
        this.stopLocating();
        this.requestAddress((Location) null);
    }

    public void setLocationCallback(LocationManager2.LocationCallback locationCallback) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"setSysLocationListener", locationCallback});
        this.callback = locationCallback;
    }

    public void startSystemLocation(Context context) {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"startSysLocation", context});
        Logger.info("SystemLocationManager", "startSysLocation ");
        // On failure the check may already have sent 670 or 671 to the callback before
        // fetchLocationOnce runs, so the callback can get an error and later a result.
        boolean succ = this.checkSystemLocation(context);
        if (succ) {
            this.startLocating();
            // The timeout is armed whatever startLocating returned.
            this.timeoutFlag = true;
            // Give the provider 5 seconds before falling back.
            YYTaskExecutor.removeTask(this.timeoutRunnable);
            // Removing first leaves at most one pending timeout if startSystemLocation is called
            // again within 5 seconds.
            YYTaskExecutor.postDelayed(this.timeoutRunnable, 5000L);
        } else {
            this.fetchLocationOnce();
        }

    }

    /**
     * Returns true only when a registered listener was removed; the manager is then dropped, so
     * the next start calls getSystemService again. With no active request it returns false and
     * keeps the manager.
     */
    public boolean stopLocating() {
        LogInjectManager.info("Inject_SystemLocationManager", new Object[]{"stopLocate"});
        Logger.info("SystemLocationManager", "stopLocate");

        try {
            if (this.locationManager != null && this.requesting) {
                if (this.locationListener != null) {
                    this.locationManager.removeUpdates(this.locationListener);
                }

                this.locationManager = null;
                this.requesting = false;
                return true;
            }
        } catch (Throwable e) {
            Logger.error("SystemLocationManager", e);
        }

        return false;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased to Throwable, so the cast never fails at runtime and the original exception
        // object is thrown unchanged.
        throw (T) thrown;
    }
}
