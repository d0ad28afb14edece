/*
 * Receives the body of a successful address request from SystemLocationManager.requestAddress and
 * posts a ResponseTask with zero delay, moving parsing off the OkHttp callback thread. It keeps
 * the manager and the Location so the parser can add coordinates.
 */
package core.location;

import scheduler.TaskScheduler;

import android.location.Location;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.common.http.base.HttpCallback;

class ReverseGeocodeCallback implements HttpCallback {
    final SystemLocationManager manager;
    final Location location;

    ReverseGeocodeCallback(SystemLocationManager manager, Location location) {
        this.manager = manager;
        this.location = location;
    }

    public void onAddressResponse(String response) {
        LogInjectManager.info("Inject_SystemLocationManager$3", new Object[]{"onResponse", response});
        TaskScheduler.getInstance().postDelayed(new ResponseTask(this, response), 0L);
    }

    @Override
    public void onResponse(Object o) {
        LogInjectManager.info("Inject_SystemLocationManager$3", new Object[]{"onResponse", o});
        // requestAddress always passes the body as a String, so the cast holds for its calls.
        onAddressResponse((String) o);
    }
}
