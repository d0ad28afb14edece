// Stand-in for the app's location bean: where the user is (country/province/city, latitude "lag"
// and longitude), whether location is on, and the report scene.
package com.yy.core.profile;

public class LocationInfo {
    public String country;
    public String province;
    public String city;
    public double lag;
    public double lng;
    public boolean lbsOn;
    public int scene;

    @Override
    public String toString() {
        return "LocationInfo(" + country + "/" + province + "/" + city + ", lag=" + lag + ", lng=" + lng + ", lbsOn=" + lbsOn + ")";
    }
}
