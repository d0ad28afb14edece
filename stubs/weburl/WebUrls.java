// Stand-in for the app's web page addresses (weburl.WebUrls) of the Me tab's extend menu: my decoration and
// the extend-menu page, under the one HTTP setting (system property standin.http.base).
package weburl;

public final class WebUrls {
    private WebUrls() {
    }

    private static String page(String name) {
        String base = System.getProperty(constants.UrlConstants.BASE_PROPERTY, "");
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + "/web/" + name;
    }

    public static final String DECORATION_URL = page("my_decoration");
    public static final String EXTEND_MENU_ITEM_URL = page("extend_menu_item");
}
