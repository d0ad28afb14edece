// Stands in for the account SDK wrapper's login data: the signed-in session's web ticket (the session id
// from LoginManager; empty when signed out) and the device data sent with account pages (the device id).
package com.yy.mobile.sdkwrapper.login;

import com.yy.mobile.bizmodel.login.LoginManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.DeviceInfoUtil;

public final class ActBarDimens {
    private ActBarDimens() {
    }

    public static final class LoginInfo {
        private static final LoginInfo INSTANCE = new LoginInfo();

        public static LoginInfo instance() {
            return INSTANCE;
        }

        public String getWebToken() {
            return LoginManager.getWebToken();
        }

        public String getDeviceData() {
            return DeviceInfoUtil.getDeviceId(BasicConfig.getInstance().getAppContext());
        }
    }
}
