// Stand-in for the log-report module's reporter, registered under log.LogReport by the unionimpl factory.
package com.yy.core.suggest;

import log.LogReport;

public class LogReporter implements LogReport {
}
