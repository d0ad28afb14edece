/*
 * Implements the login switch config request by filling a SmartRequest by hand and passing it to
 * SmartCaller, then casting the returned Object to the Observable the interface declares.
 */
package login.config;

import com.yy.core.yyp.smart.SmartCaller;
import com.yy.core.yyp.smart.SmartParamInfo;
import com.yy.core.yyp.smart.SmartRequest;
import com.yy.mobile.plugin.dreamerhome.login.LoginSwitchConfig;

import io.reactivex.Observable;

public final class LoginIxbeTraImpl implements LoginIxbeTra {

    /**
     * 按协议号组装请求描述，交由 SmartCaller 执行
     */
    @Override
    public Observable<LoginSwitchConfig> reqLoginSwitchConfig() {
        SmartRequest request = new SmartRequest();
        // These four values mirror the @SmartUri on LoginIxbeTra, so changing one side alone
        // makes the two disagree.
        request.appId = 1;
        request.max = 6188;
        request.req = 680;
        request.rsp = 681;
        request.returnsObservable = true;
        // A timeout of 15000 with retryCount 0 gives the request a single attempt.
        request.timeout = 15000;
        request.retryCount = 0;
        // The request takes no arguments, so args and params are both empty arrays.
        SmartParamInfo[] extendInfo = new SmartParamInfo[0];
        request.args = new Object[0];
        request.params = extendInfo;
        request.responseType = LoginSwitchConfig.class;
        Object mobile = SmartCaller.invoke(request);
        return (Observable<LoginSwitchConfig>) mobile;
    }
}
