// Stand-in for the base SDK's event-statistics API (the key callers look up through the service
// locator): report one event id with its label and optional properties.
package statistic;

import java.util.Map;

public interface StatisticApi {
    void sendEventStatistic(String eventId, String label);

    void sendEventStatistic(String eventId, String label, Map<String, ?> properties);

    /** The device id statistics are reported under (added by C for the login report): the Android id. */
    default String getHdid() {
        android.content.Context c = com.yy.mobile.config.BasicConfig.getInstance().getAppContext();
        String id = c == null ? null
                : android.provider.Settings.Secure.getString(c.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
