// Stand-in for the base SDK's statistics service key: the same reporting as statistic.StatisticApi
// under the service's name.
package statistics;

import statistic.StatisticApi;

public interface StatisticsService extends StatisticApi {
}
