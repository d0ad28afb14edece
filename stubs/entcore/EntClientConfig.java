// Stands in for the protocol SDK's ent client config: one server (app id) the service channel
// routes to, and the environment it is used in. Also the smart layer's ServiceApp.
package entcore;

import com.yy.core.yyp.smart.ServiceTypes;

public class EntClientConfig implements ServiceTypes.ServiceApp {
    private final String name;
    private final int appId;
    private int currentEnvironment;

    public EntClientConfig(String name, int appId) {
        this.name = name;
        this.appId = appId;
    }

    @Override
    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public int getCurrentEnvironment() {
        return currentEnvironment;
    }

    public void setCurrentEnvironment(int env) {
        this.currentEnvironment = env;
    }

    @Override
    public String toString() {
        return "EntClientConfig{" + name + ", appId=" + appId + ", env=" + currentEnvironment + "}";
    }
}
