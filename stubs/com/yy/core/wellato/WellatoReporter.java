// Stand-in for the app SDK's share-attribution reporter: report(reportId) records that a shared link
// with that report id was opened (kept in `reported`, in order, and logged).
package com.yy.core.wellato;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WellatoReporter {
    public static final WellatoReporter reporter = new WellatoReporter();

    public final List<String> reported = new CopyOnWriteArrayList<>();

    private WellatoReporter() {
    }

    public void report(String reportId) {
        if (reportId == null || reportId.isEmpty()) return;
        reported.add(reportId);
        Log.i("WellatoReporter", "report " + reportId);
    }
}
