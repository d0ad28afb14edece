// Stand-in for the host app's route-registration API (a Darts key): other plug-ins hand the plug-in's
// URI dispatcher more route lists through it.
package restapi;

import com.yy.mobile.ui.utils.rest.base.IRestApiList;

public interface RestApiRegistrar {
    void addRestApi(IRestApiList restApi);
}
