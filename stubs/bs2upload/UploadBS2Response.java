// Stands in for the host's storage upload result: the stored object's URL and the result code (0 = ok).
package bs2upload;

public class UploadBS2Response {
    public String url;
    public int resultCode;

    public UploadBS2Response(String url, int resultCode) {
        this.url = url;
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "UploadBS2Response{" + url + ", " + resultCode + "}";
    }
}
