// Stand-in for the passport sign-in service's entry point: opens its account pages (bind widget,
// account tools) for the signed-in passport session. This stand-in records each request it was
// given and answers the callback at once: code 0 when the request's session is the current one,
// otherwise CODE_NOT_LOGIN.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.AccountToolsCallback;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.dto.AccountToolsDTO;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.WebBindWidgetResult;

import java.util.ArrayList;
import java.util.List;

public class PassportSDK {
    public static final int CODE_NOT_LOGIN = 400021;
    private static final PassportSDK INSTANCE = new PassportSDK();
    private final List<Object> requests = new ArrayList<>();

    public static PassportSDK getInstance() { return INSTANCE; }

    public void loadBindWidget(WebBindWidgetCallback callback, WebBindWidgetDTO dto) {
        synchronized (requests) { requests.add(dto); }
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        WebBindWidgetResult result = new WebBindWidgetResult();
        boolean ok = session != null && session.bduss != null && session.bduss.equals(dto.bduss);
        result.setResultCode(ok ? 0 : CODE_NOT_LOGIN);
        result.setResultMsg(ok ? "ok" : "not signed in");
        if (callback != null) callback.onFinish(result);
    }

    public void loadAccountTools(AccountToolsDTO dto, AccountToolsCallback callback) {
        synchronized (requests) { requests.add(dto); }
        SapiResult result = new SapiResult();
        boolean ok = SapiAccountManager.getInstance().isLogin();
        result.setResultCode(ok ? 0 : CODE_NOT_LOGIN);
        result.setResultMsg(ok ? "ok" : "not signed in");
        if (callback != null) callback.onFinish(result);
    }

    /** The requests given so far (WebBindWidgetDTO / AccountToolsDTO), oldest first. */
    public List<Object> getRequests() {
        synchronized (requests) { return new ArrayList<>(requests); }
    }
}
