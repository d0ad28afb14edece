// Stand-in for the app's fans-update event: posted on the RxBus with the raw fans broadcast (JSON)
// for every broadcast uri the share core does not handle itself.
package fans;

public class FansUpdateEvent {
    private final String content;

    public FansUpdateEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "FansUpdateEvent(" + content + ")";
    }
}
