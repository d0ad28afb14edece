// Stand-in for the app's statistics core (a host core): reports an event id with its label.
package statistics;

public interface StatisticCore {
    void sendEventStatistic(String eventId, String label);
}
