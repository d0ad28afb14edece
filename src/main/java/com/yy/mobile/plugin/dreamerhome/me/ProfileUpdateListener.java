/*
 * Callback contract through which a caller receives a non-null ZyUserInfo profile to apply.
 */
package com.yy.mobile.plugin.dreamerhome.me;

import com.yy.core.user.bean.ZyUserInfo;

import org.jetbrains.annotations.NotNull;

public interface ProfileUpdateListener {
    /**
     * 更新用户的信息
     *
     * @param userInfo ZyUserInfo
     */
    void onUpdateProfile(@NotNull ZyUserInfo userInfo);

}
