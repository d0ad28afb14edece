// Stand-in for the home SDK's reply to a quick-entry click report (functionentry.ClickResult): {code, message};
// code 0 = recorded.
package functionentry;

public class ClickResult {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ClickResult(code=" + code + ", message=" + message + ")";
    }
}
