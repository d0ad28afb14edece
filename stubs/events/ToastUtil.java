// Stand-in for the base SDK's event that this code imports under the name ToastUtil: posted on the
// EventBus with the path of a clipped picture.
package events;

public class ToastUtil {
    private final String path;

    public ToastUtil(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
