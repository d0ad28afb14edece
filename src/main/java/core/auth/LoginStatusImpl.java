/*
 * Answers login-status queries from three sources: the web token from LoginProtocol, the state
 * from the IAuthCore service found through DartsApi, and the login flag and uid from LoginManager.
 * Missing values are normalized, so callers get "" in place of a null token and NotLogin when the
 * service or its state is absent.
 */
package core.auth;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.core.auth.IAuthCore;
import com.yy.core.auth.ILoginStatus;
import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;

public final class LoginStatusImpl implements ILoginStatus {

    @Override
    public String getWebToken() {
        LogInjectManager.info("Inject_LoginStatusImpl", new Object[]{"getWebToken"});
        String token = LoginProtocol.Factory.getProtocol().getWebToken();
        return token == null ? "" : token;
    }

    @Override
    public IAuthCore.LoginState getLoginState() {
        LogInjectManager.info("Inject_LoginStatusImpl", new Object[]{"getLoginState"});
        // The service lookup and the state it returns are both null-checked. Either one being null
        // yields NotLogin.
        IAuthCore auth = DartsApi.getDartsNullable(IAuthCore.class);
        IAuthCore.LoginState state = auth != null ? auth.getLoginState() : null;
        return state == null ? IAuthCore.LoginState.NotLogin : state;
    }

    @Override
    public boolean isLogin() {
        LogInjectManager.info("Inject_LoginStatusImpl", new Object[]{"isLogin"});
        return LoginManager.isLogin();
    }

    @Override
    public long loginUid() {
        LogInjectManager.info("Inject_LoginStatusImpl", new Object[]{"loginUid"});
        return LoginManager.getUid();
    }
}
