// Stand-in for the base SDK's statistics service key: the same reporting as statistic.StatisticApi
// under the service's name, plus the per-user form.
package statistics;

import statistic.StatisticApi;

public interface StatisticsService extends StatisticApi {
    /** An event reported for a user, with a numeric value (both kept as properties). */
    default void sendEventStatistic(long uid, String eventId, String label, long value) {
        java.util.Map<String, Object> properties = new java.util.LinkedHashMap<>();
        properties.put("uid", uid);
        properties.put("value", value);
        sendEventStatistic(eventId, label, properties);
    }
}
