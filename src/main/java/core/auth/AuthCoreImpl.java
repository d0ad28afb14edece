/*
 * Adapts AuthCoreApi to AuthManager. Each method first logs its own name under the
 * "Inject_AuthCoreImpl" tag, then forwards to AuthManager.getInstance() and returns that result
 * unchanged. For the two verify calls the arguments are logged as well. No state is kept here, so
 * login state, account name, user id and tokens are read from AuthManager at the moment of each
 * call.
 */
package core.auth;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.auth.IAuthCore;
import com.yy.mobile.ylink.bridge.coreapi.AuthCoreApi;

public class AuthCoreImpl extends AuthCoreApi {
    @Override
    public void autoLogin() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"autoLogin"});
        AuthManager.getInstance().autoLogin();
    }

    public String getAccountName() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"getAccountName"});
        return AuthManager.getInstance().getAccountName();
    }

    public IAuthCore.LoginState getLoginState() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"getLoginState"});
        return AuthManager.getInstance().getLoginState();
    }

    public long getUserId() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"getUserId"});
        return AuthManager.getInstance().getUserId();
    }

    @Override
    public String getWebToken() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"getWebToken"});
        return AuthManager.getInstance().getWebToken();
    }

    public boolean isDisconnectButHaveLogined() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"isDisconnectButHaveLogined"});
        return AuthManager.getInstance().isDisconnectButHaveLogined();
    }

    public boolean isLogined() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"isLogined"});
        return AuthManager.getInstance().isLogined();
    }

    @Override
    public void logout() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"logout"});
        AuthManager.getInstance().logout();
    }

    public boolean refreshPicCode() {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"refreshPicCode"});
        return AuthManager.getInstance().refreshPicCode();
    }

    public void verifyDynamicToken(int tokenType, String token) {
        // tokenType is boxed into an Integer so it can sit in the Object[] of log arguments next
        // to the token string.
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"verifyDynamicToken", new Integer(tokenType), token});
        AuthManager.getInstance().verifyDynamicToken(tokenType, token);
    }

    /**
     * The boolean comes straight from AuthManager. picCode is not checked here, so null or empty
     * values reach AuthManager as given.
     */
    public boolean verifyPicCode(String picCode) {
        LogInjectManager.info("Inject_AuthCoreImpl", new Object[]{"verifyPicCode", picCode});
        return AuthManager.getInstance().verifyPicCode(picCode);
    }
}
