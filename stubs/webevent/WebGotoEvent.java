// Stand-in for the web-view SDK's event posted (EventBus) when a page in a web container follows a link:
// the page's url, the link's source and the app path it leads to (e.g. "demoapp://main/home").
package webevent;

public class WebGotoEvent {
    private final String url;
    private final String source;
    private final String path;

    public WebGotoEvent(String url, String source, String path) {
        this.url = url;
        this.source = source;
        this.path = path;
    }

    public String url() {
        return url;
    }

    public String source() {
        return source;
    }

    public String path() {
        return path;
    }
}
