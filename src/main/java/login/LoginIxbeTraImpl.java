/*
 * Carries out the login switch config request by filling a ProtocolRequest by hand and passing it
 * to ProtocolClient.send. It uses the same appId, max, req and rsp as the interface annotation.
 */
package login;

import com.yy.core.yyp.smart.ProtocolClient;
import com.yy.core.yyp.smart.ProtocolParam;
import com.yy.core.yyp.smart.ProtocolRequest;
import com.yy.mobile.plugin.dreamerhome.login.LoginSwitchConfig;

import io.reactivex.Observable;

public final class LoginIxbeTraImpl implements LoginIxbeTra {
  public LoginIxbeTraImpl() {
  }

  @Override
  public Observable<LoginSwitchConfig> reqLoginSwitchConfig() {
    ProtocolRequest request = new ProtocolRequest();
    request.appId = 1;
    request.max = 6188;
    request.req = 680;
    request.rsp = 681;
    request.useCache = true;
    // The timeout is 15000 ms, which is 15 seconds.
    request.timeoutMs = 15000;
    request.priority = 0;
    // The request takes no arguments, so both the params array and the args array are empty.
    ProtocolParam[] params = new ProtocolParam[0];
    request.args = (Object[])(new Object[0]);
    request.params = params;
    request.responseType = LoginSwitchConfig.class;
    return (Observable)ProtocolClient.send(request);
  }
}
