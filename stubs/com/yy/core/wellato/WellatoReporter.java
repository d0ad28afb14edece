// Stand-in for the app SDK's share-attribution reporter: report(reportId) records that a shared link
// with that report id was opened (kept in `reported`, in order, and logged); Builder().report(fields)
// records a report of fields (kept in `fieldReports`).
package com.yy.core.wellato;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WellatoReporter {
    public static final WellatoReporter reporter = new WellatoReporter();

    public final List<String> reported = new CopyOnWriteArrayList<>();

    /** Field reports (e.g. follow_tab_red_lvl), kept in order. */
    public final List<java.util.Map<String, String>> fieldReports = new CopyOnWriteArrayList<>();

    private WellatoReporter() {
    }

    /** A report of fields: report(fields) records them on the reporter. */
    public static final class Builder {
        public void report(java.util.Map<String, String> fields) {
            reporter.fieldReports.add(new java.util.HashMap<>(fields));
            Log.i("WellatoReporter", "report " + fields);
        }
    }

    public void report(String reportId) {
        if (reportId == null || reportId.isEmpty()) return;
        reported.add(reportId);
        Log.i("WellatoReporter", "report " + reportId);
    }
}
