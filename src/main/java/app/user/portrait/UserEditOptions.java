/*
 * An options object built from a forced flag, a source type and a channel-join time.
 */
package app.user.portrait;

/**
 * 编辑用户资料选项。
 */
public final class UserEditOptions {

    public UserEditOptions(boolean forced, int fromType, long joinChannelTime) {
    }
}
