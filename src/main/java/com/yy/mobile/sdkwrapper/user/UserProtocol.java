/*
 * Declares the user-profile operations behind one interface: setup, event handler setup, audit and
 * info lookups by uid list, two profile-edit variants, web token and release. The nested factory
 * always hands back UserProtocolProcessor.INSTANCE, so callers obtain the implementation through
 * Factory.getProtocol() instead of naming a concrete type.
 */
package com.yy.mobile.sdkwrapper.user;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.List;

public interface UserProtocol {

    String PARAM_NICK = "nick";

    String CHANNEL_PWD_PREF_PREFIX = "sub_pwd_";


    //initialize userProtocol
    void initialize();

    void initEventHandler();


    /**
     * @param uid
     * @param start
     */
    void getUserTextInfoAudit(long uid, List<String> start);

    String getWebToken();


    void requestEditUser(String nick, String portrait, String school, int genderType, int verifyType,
                         int grade, int sbbzValue, int archorValue,
                         String desc0);

    void requestEditUser(String portrait, String introduce, String signature,
                         int genderType, int verifyType, int sbbzType,
                         int longOwnershipType, int myLocationType,
                         String nickname, String businessUserInfo);

    void reqGetIMUInfoAuditReq(String token, List<Long> uids);

    void reqGetIMUInfoReq(String token, List<Long> uids);

    void release();

    class Factory {
        /**
         * Logs the access, then returns the same UserProtocolProcessor.INSTANCE reference on every
         * call; no new object is built here.
         */
        public static UserProtocol getProtocol() {
            LogInjectManager.info("Inject_UserProtocol$Factory", new Object[]{"get"});
            return UserProtocolProcessor.INSTANCE;
        }
    }

}
