// Stand-in for the account SDK's login record: who is signed in (uid, yy uid, nick, avatar) and the
// web token (ticket) of the login. LoginManager holds the current one; the default is a plain test user.
package com.yy.mobile.bizmodel.login;

public class LoginInfo {
    public final long uid;
    public final long yyuid;
    public final String nick;
    public final String avatarUrl;
    public final String webToken;

    public LoginInfo(long uid, long yyuid, String nick, String avatarUrl, String webToken) {
        this.uid = uid;
        this.yyuid = yyuid;
        this.nick = nick;
        this.avatarUrl = avatarUrl;
        this.webToken = webToken;
    }

    public long getUid() { return uid; }
    public long getUserId() { return uid; }
    public long getYyuid() { return yyuid; }
    public String getNick() { return nick; }
    public String getAvatarUrl() { return avatarUrl; }
    public String getImgUrl() { return avatarUrl; }
    public String getWebToken() { return webToken; }

    @Override
    public String toString() {
        return "LoginInfo{uid=" + uid + ", yyuid=" + yyuid + ", nick=" + nick + '}';
    }
}
