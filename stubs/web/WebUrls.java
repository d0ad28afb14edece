// Stand-in for the app's web page addresses (web.WebUrls) of the Me tab's money entries: revenue and withdraw
// pages, under the one HTTP setting (system property standin.http.base, the local server stand-in).
package web;

public final class WebUrls {
    private WebUrls() {
    }

    private static String page(String name) {
        String base = System.getProperty(constants.UrlConstants.BASE_PROPERTY, "");
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/web/" + name;
    }

    public static final String REVENUE_URL = page("revenue");
    public static final String WITHDRAW_URL = page("withdraw");
}
