/*
 * An immutable result of a profile edit request that pairs an integer result code with an optional
 * message. Each getter passes its name to LogInjectManager.info before returning the stored value.
 */
package app.user.portrait;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import org.jetbrains.annotations.Nullable;

/**
 * 提交用户信息修改会回。
 */
public final class EditUserResult {

    private final int result;
    /**
     * Null when no message was supplied.
     */
    @Nullable
    private final String msg;

    public EditUserResult(int result, @Nullable String msg) {
        this.result = result;
        this.msg = msg;
    }

    /**
     * 接口成功失败的信息提示
     *
     * @return String
     */
    @Nullable
    public final String getMsg() {
        LogInjectManager.info("Inject_UserNotifyOnRequestEditUser", new Object[]{"getMsg"});
        return msg;
    }

    public final int getResult() {
        LogInjectManager.info("Inject_UserNotifyOnRequestEditUser", new Object[]{"getResult"});
        return result;
    }
}
