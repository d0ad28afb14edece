/*
 * An immutable holder of a user id, whether editing is allowed, whether it is forced, and optional
 * edit details.
 */
package app.user.portrait;

import useredit.EditInfo;

import org.jetbrains.annotations.Nullable;

/**
 * 用户资料信息。
 */
public final class UserEditInfo {

    private final long userId;
    private final boolean allowEdit;
    private final boolean forced;
    /**
     * Null when no edit details are given.
     */
    @Nullable
    private final EditInfo editInfo;

    public UserEditInfo(long userId, boolean allowEdit, boolean forced, @Nullable EditInfo editInfo) {
        this.userId = userId;
        this.allowEdit = allowEdit;
        this.forced = forced;
        this.editInfo = editInfo;
    }
}
