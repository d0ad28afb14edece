// Stand-in for the app's web-launch report key (Darts): reports that the app was opened from a web
// page (the deep link it was opened with). The plug-in's core.home.ReportFromWebCore implements it.
package common;

public interface ReportFromWebCoreKey {
    void reportAppLaunchFromWeb(String action);
}
