// Stand-in for the base SDK's sign-in helper: one-time passwords for web pages and the device data
// they expect. An OTP is a fresh random token bound to (app id, signed-in uid); isValidOTP checks and
// uses it up, as the web side would.
package com.yy.mobile.sdkwrapper.login;

import android.os.Build;

import com.yy.mobile.bizmodel.login.LoginManager;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SdkLoginHelper {
    private static final SdkLoginHelper INSTANCE = new SdkLoginHelper();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> issued = new HashMap<>();

    public static SdkLoginHelper instance() { return INSTANCE; }

    /** A one-time password for appId and the signed-in user; "" when nobody is signed in. */
    public synchronized String getOTP(String appId) {
        if (!LoginManager.isLogin()) return "";
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        String otp = sb.toString();
        issued.put(otp, appId + ":" + LoginManager.getUid());
        return otp;
    }

    public synchronized boolean isValidOTP(String otp, String appId, long uid) {
        String owner = issued.remove(otp);
        return owner != null && owner.equals(appId + ":" + uid);
    }

    public String getDeviceData() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.SDK_INT;
    }
}
