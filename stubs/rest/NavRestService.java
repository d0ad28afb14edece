// Stand-in for the host app's URI-route service: a plug-in registers one in the host store so the
// host knows the plug-in takes URIs (the routes themselves come from the rest.RestApiRegistrar Darts entry).
package rest;

public class NavRestService {
    public String getName() {
        return "dreamerhome";
    }
}
