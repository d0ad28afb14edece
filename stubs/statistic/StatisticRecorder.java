// Stand-in for the base SDK's statistics reporter (served for StatisticApi and StatisticsService):
// each event is logged through Logger and kept, in order, in a bounded list that tests and the
// example host can read back.
package statistic;

import com.yy.mobile.util.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import statistics.StatisticsService;

public final class StatisticRecorder implements StatisticsService {
    public static final StatisticRecorder INSTANCE = new StatisticRecorder();
    private static final int MAX_EVENTS = 1000;

    /** One reported event. */
    public static final class Event {
        public final String eventId;
        public final String label;
        public final Map<String, Object> properties;

        Event(String eventId, String label, Map<String, ?> properties) {
            this.eventId = eventId;
            this.label = label;
            this.properties = properties == null ? Collections.emptyMap() : new LinkedHashMap<>(properties);
        }

        @Override
        public String toString() {
            return eventId + "/" + label + properties;
        }
    }

    private final List<Event> events = new ArrayList<>();

    private StatisticRecorder() {
    }

    @Override
    public void sendEventStatistic(String eventId, String label) {
        sendEventStatistic(eventId, label, null);
    }

    @Override
    public void sendEventStatistic(String eventId, String label, Map<String, ?> properties) {
        Event event = new Event(eventId, label, properties);
        Logger.info("Statistic", "event %s", event);
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) events.remove(0);
            events.add(event);
        }
    }

    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
