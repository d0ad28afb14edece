/*
 * Runs the app's location cycle. startLocation chooses a cached result, a fresh or one-shot fix
 * from SystemLocationManager, or nothing when the app lacks location permission. Each fix or
 * failure that comes back through LocationCallback is uploaded with LocationApi2 and announced as
 * a LocationEvent on the EventBus. The last reported LocationInfo and the start time of the last
 * fresh request live in instance fields, shared by startLocation, reportLocation and
 * queryTargetLocation.
 */
package core.location;

import events.LocationEvent;

import prefs.PreferenceHelper;

import location.LocationManagerKey;
import lbs.LocationPermissions;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.util.AppContext;
import com.yy.core.profile.LocationInfo;
import com.yy.core.room.protocol.BaseEntity;
import com.yy.core.yyp.smart.SmartFlyper;
import com.yy.mobile.EventBus;
import com.yy.mobile.util.StringUtils2;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationManager2 implements LocationManagerKey {
    /**
     * Holds the last value passed to reportLocation; a failed fix or stopLocation sets it back to
     * null.
     */
    private LocationInfo lastLocation = null;
    /**
     * Epoch millis when startLocation last began continuous system location; 0 means never, so the
     * first call is never throttled.
     */
    private long lastReportTime = 0;

    /**
     * Implemented below to receive results; SystemLocationManager keeps a single instance and
     * calls it with a resolved address or a numeric error code.
     */
    public interface LocationCallback {
        void onLocation(LocationInfo info);

        void onError(int errorCode);
    }

    // A new system location is requested at most once every 30 minutes.
    private boolean isLocationRequestTooOften() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"isReqLocationTooOften"});
        // 1800000 ms is 30 minutes: a start at minute 0 followed by one at minute 20 gives
        // 1200000, so the second uses the cache; at minute 31 a new request is made.
        return System.currentTimeMillis() - this.lastReportTime < 1800000L;
    }

    private void reportLocation(LocationInfo location) {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"reportLocation", location});
        Logger.info("LocationManager", "reportLocation start info->" + location);
        // Stored before the null replacement, so lastLocation stays null after a failed fix even
        // though a blank LocationInfo is still uploaded.
        this.lastLocation = location;
        if (null == location) {
            location = new LocationInfo();
        }

        // lbsOn reflects the device switch and the app permission at report time, not how the fix
        // was obtained.
        if (LocationPermissions.getInstance().isLocationEnabled() && LocationPermissions.getInstance().isAppHasLocationPower()) {
            Logger.debug("LocationManager", "reportLocation permission ok !");
            location.lbsOn = true;
            // With location available the same object is sent twice, tagged scene 1 and then scene
            // 2; toJson runs before scene changes, so each body carries its own scene value.
            location.scene = 1;
            ((LocationApi2) SmartFlyper.getInstance().create(LocationApi2.class)).updateLocation(JsonParser.toJson(location)).subscribe(new Consumer() {
                // Results are only logged; no schedulers are set, so these run on whatever thread
                // the SmartFlyper Observable emits on.
                public void onReportSuccess(BaseEntity baseEntity) {
                    LogInjectManager.info("Inject_LocationManager$3", new Object[]{"accept", baseEntity});
                    Logger.info("LocationManager", "reportLocation success->" + baseEntity);

                }

                @Override
                public void accept(Object o) {
                    LogInjectManager.info("Inject_LocationManager$3", new Object[]{"accept", o});
                    onReportSuccess((BaseEntity) o);
                }
            }, new Consumer() {
                public void onReportFailure(Throwable throwable) {
                    LogInjectManager.info("Inject_LocationManager$4", new Object[]{"accept", throwable});
                    Logger.warn("LocationManager", "reportLocation failed->" + throwable);
                }

                @Override
                public void accept(Object o) {
                    LogInjectManager.info("Inject_LocationManager$4", new Object[]{"accept", o});
                    onReportFailure((Throwable) o);
                }
            });
            location.scene = 2;
            ((LocationApi2) SmartFlyper.getInstance().create(LocationApi2.class)).updateLocation(JsonParser.toJson(location)).subscribe(new Consumer() {
                @Override
                public void accept(Object o) {
                    Logger.info("LocationManager", "reportLocation success->" + o);
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) {
                    Logger.warn("LocationManager", "reportLocation failed->" + o);
                }
            });
        } else {
            // Without permission a single scene 1 upload is made, marked lbsOn false.
            Logger.debug("LocationManager", "reportLocation permission denied !");
            location.lbsOn = false;
            location.scene = 1;
            ((LocationApi2) SmartFlyper.getInstance().create(LocationApi2.class)).updateLocation(JsonParser.toJson(location)).subscribe(new Consumer() {
                public void onReportSuccess(BaseEntity baseEntity) {
                    LogInjectManager.info("Inject_LocationManager$5", new Object[]{"accept", baseEntity});
                    Logger.info("LocationManager", "reportLocation success->" + baseEntity);
                }

                @Override
                public void accept(Object o) {
                    LogInjectManager.info("Inject_LocationManager$5", new Object[]{"accept", o});
                    onReportSuccess((BaseEntity) o);
                }
            }, new Consumer() {
                public void onReportFailure(Throwable throwable) {
                    LogInjectManager.info("Inject_LocationManager$6", new Object[]{"accept", throwable});
                    Logger.warn("LocationManager", "reportLocation failed->" + throwable);
                }

                @Override
                public void accept(Object o) {
                    LogInjectManager.info("Inject_LocationManager$6", new Object[]{"accept", o});
                    onReportFailure((Throwable) o);
                }
            });
        }

    }

    /**
     * Installs this manager's callback on the shared SystemLocationManager, replacing any previous
     * one, then either asks once for an address without coordinates or starts continuous system
     * updates.
     */
    private void startSystemLocation(boolean justFetchLocation) {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"startSysLocation", Boolean.valueOf(justFetchLocation)});
        Logger.info("LocationManager", "startSysLocation: " + justFetchLocation);
        SystemLocationManager.getInstance().setLocationCallback(new LocationCallback() {
            public void onLocation(LocationInfo locationInfo) {
                LogInjectManager.info("Inject_LocationManager$1", new Object[]{"onLocation", locationInfo});
                Logger.info("LocationManager", "SystemLocationManager \u672c\u5730\u5b9a\u4f4d\u8fd4\u56de  onLocation = " + locationInfo);
                // reportLocation updates lastLocation synchronously, so it already holds the new
                // value when the event is posted.
                LocationManager2.this.reportLocation(locationInfo);
                EventBus.getDefault().post(new LocationEvent(0, locationInfo));
            }

            public void onError(int errorCode) {
                LogInjectManager.info("Inject_LocationManager$1", new Object[]{"onError", Integer.valueOf(errorCode)});
                Logger.info("LocationManager", "SystemLocationManager \u672c\u5730\u5b9a\u4f4d\u5931\u8d25  onError  errorCode = " + errorCode);
                // A failure clears lastLocation and uploads a blank LocationInfo; the event
                // carries the error code and no info.
                LocationManager2.this.reportLocation((LocationInfo) null);
                EventBus.getDefault().post(new LocationEvent(errorCode, null));
            }
        });
        if (justFetchLocation) {
            SystemLocationManager.getInstance().fetchLocationOnce();
        } else {
            SystemLocationManager.getInstance().startSystemLocation(AppContext.getInstance().getContext());
        }

    }

    @Override
    public LocationInfo getLastLocationInfo() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"getLastLocationInfo"});
        return this.lastLocation;
    }

    /**
     * Builds the body from our last location plus the target uid, runs the request on the io
     * scheduler and delivers the message on the Android main thread.
     */
    public Observable queryTargetLocation(long uid) {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"queryTargetLocation", uid});
        JSONObject jo;
        try {
            String json;
            // Starts from the full JSON of our last location, so the server gets our position
            // together with the uid; with no last location only the uid is sent.
            if (this.lastLocation != null) {
                json = JsonParser.toJson(this.lastLocation);
                jo = new JSONObject(json);
            } else {
                jo = new JSONObject();
            }

            jo.put("uid", uid);
        } catch (JSONException e) {
            // If serialising or adding the uid fails, the body becomes an empty object with no
            // uid.
            jo = new JSONObject();
        }

        return ((LocationApi2) SmartFlyper.getInstance().create(LocationApi2.class)).queryTargetLocation(jo.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function() {
            public ObservableSource toMessage(TargetLocationData info) {
                LogInjectManager.info("Inject_LocationManager$2", new Object[]{"apply", info});
                Logger.info("LocationManager", "queryTargetLocation: " + info);
                // Emits the server's msg, or an empty string when data is null or msg is empty, so
                // subscribers always receive a non-null String.
                return Observable.just(null != info.getData() && !StringUtils2.isEmpty(info.getData().getMsg()) ? info.getData().getMsg() : "");
            }

            @Override
            public Object apply(Object o) {
                LogInjectManager.info("Inject_LocationManager$2", new Object[]{"apply", o});
                return toMessage((TargetLocationData) o);
            }
        });
    }

    /**
     * Device location on and the app permitted means the cache within 30 minutes or a continuous
     * fix otherwise. Device location off but the app permitted means one address request without
     * coordinates. Without app permission nothing happens and no LocationEvent is posted.
     */
    public void startLocation() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"startLocation"});
        Logger.info("LocationManager", "startLocation isLocationEnabled=" + LocationPermissions.getInstance().isLocationEnabled() + "  isAppHasLocationPower=" + LocationPermissions.getInstance().isAppHasLocationPower());
        if (LocationPermissions.getInstance().isLocationEnabled() && LocationPermissions.getInstance().isAppHasLocationPower()) {
            if (this.isLocationRequestTooOften()) {
                this.startLocationFromCache();
            } else {
                this.startSystemLocation(false);
                // The timestamp is taken when the request starts, not when a fix arrives, so a
                // failed attempt still throttles the next 30 minutes.
                this.lastReportTime = System.currentTimeMillis();
            }
        } else if (LocationPermissions.getInstance().isAppHasLocationPower()) {
            this.startSystemLocation(true);
        }

    }

    @Override
    public void startLocationFromCache() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"startLocationFromCache"});
        Logger.info("LocationManager", "startLocationFromCache");
        // The persisted location_info entry is written by SystemLocationManager.parseAmapJson
        // after each successful lookup, and it takes priority over the in-memory lastLocation.
        Object infoObj = PreferenceHelper.getInstance().getObj("location_info", LocationInfo.class);
        if (infoObj != null) {
            LocationInfo info = (LocationInfo) infoObj;
            EventBus.getDefault().post(new LocationEvent(0, info));
        } else if (this.lastLocation != null) {
            EventBus.getDefault().post(new LocationEvent(0, this.lastLocation));
        } else {
            // -1 means neither source held a location.
            EventBus.getDefault().post(new LocationEvent(-1, null));
        }

    }

    /**
     * Also uploads a blank location through reportLocation(null), which clears lastLocation;
     * stopLocationNoReport stops without either effect.
     */
    public void stopLocation() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"stopLocation"});
        this.stopLocationNoReport();
        this.reportLocation((LocationInfo) null);
    }

    @Override
    public void stopLocationNoReport() {
        LogInjectManager.info("Inject_LocationManager", new Object[]{"stopLocationNoReport"});
        SystemLocationManager.getInstance().stopLocating();
    }
}
