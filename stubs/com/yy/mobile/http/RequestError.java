// Stand-in for the base SDK's request failure (com.yy.mobile.http.RequestError): the HTTP status
// (0 when none came back) and the reason.
package com.yy.mobile.http;

public class RequestError extends Exception {
    public final int statusCode;

    public RequestError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "RequestError(statusCode=" + statusCode + ", message=" + getMessage() + ")";
    }
}
