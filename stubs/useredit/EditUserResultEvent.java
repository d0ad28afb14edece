// Stands in for the app's event: the result of a profile edit (code 0 = ok, else the server's or a
// network error code) and the server's message.
package useredit;

public class EditUserResultEvent {
    private final int code;
    private final String msg;

    public EditUserResultEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
