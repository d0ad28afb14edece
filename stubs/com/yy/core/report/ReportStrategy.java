// Stand-in for the app's risk-control report scenes: the strategy name sent with a wind-control report.
package com.yy.core.report;

public enum ReportStrategy {
    QUEUE_IN_STRATEGY
}
