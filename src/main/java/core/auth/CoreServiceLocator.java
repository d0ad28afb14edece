package core.auth;

/**
 * Account info of a third-party login (posted on the EventBus when one completes): the uid, nick
 * and avatar the third party gave; the profile core copies them into the cached user.
 */
public class CoreServiceLocator {
    private final long userId;
    private final String nickName;
    private final String iconUrl;

    public CoreServiceLocator(long userId, String nickName, String iconUrl) {
        this.userId = userId;
        this.nickName = nickName;
        this.iconUrl = iconUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String toString() {
        return "CoreServiceLocator(userId=" + userId + ", nickName=" + nickName + ")";
    }
}
