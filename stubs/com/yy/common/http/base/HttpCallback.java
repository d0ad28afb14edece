// Stand-in for the base SDK's request callback (com.yy.common.http.base.HttpCallback): told the
// answer of HttpClient.sendGet (the body text, or the failure's message on the failure callback).
package com.yy.common.http.base;

public interface HttpCallback {
    void onResponse(Object response);
}
