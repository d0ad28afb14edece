package core.auth;

import channel.IChannelNavigator;

public interface IThirdAuthClient extends IChannelNavigator {
    /**
     * The value equals the callback method's name, so rename the two together.
     */
    String ON_RECEIVE_THIRD_LOGIN_INFO = "onReceiveThirdLoginInfo";

    /**
     *
     * @param yyId yyid
     * @param thirdId 第三方uid
     * @param ticket 票据
     * @param bindAccount 是否需要带交叉登录标识
     */
    void onReceiveThirdLoginInfo(long yyId, String thirdId, String ticket, boolean bindAccount);
}
