/*
 * Runs on TaskScheduler to parse one address response, passing the body and the original Location
 * to SystemLocationManager.parseAmapJson.
 */
package core.location;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.mobile.util.log.Logger;

class ResponseTask implements Runnable {
    final ReverseGeocodeCallback owner;
    final String response;

    ResponseTask(ReverseGeocodeCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        LogInjectManager.info("Inject_SystemLocationManager$3$1", new Object[]{"run"});

        try {
            Logger.info("SystemLocationManager", "reqGetAddress  = start run response = " + this.response);
            owner.manager.parseAmapJson(this.response, owner.location);
        } catch (Throwable e) {
            // Any parse failure, including JSON errors rethrown by parseAmapJson, is reported as
            // error 668 when a callback is set, then logged.
            if (owner.manager.callback != null) {
                owner.manager.callback.onError(668);
            }
            Logger.error("SystemLocationManager", e);
        }

    }
}
