// Stand-in for the passport sign-in service's account-tools callback: told the page's outcome.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface AccountToolsCallback {
    void onFinish(SapiResult result);
}
