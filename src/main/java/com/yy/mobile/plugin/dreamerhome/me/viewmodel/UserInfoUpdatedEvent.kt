package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.ZyUserInfo

/**
 * <p> 用户信息更新事件
 *
 */
data class UserInfoUpdatedEvent(private val userInfo: ZyUserInfo) {
    /**
     * Returns the same ZyUserInfo instance the event was created with.
     */
    fun getUserInfo(): ZyUserInfo {
        LogInjectManager.info("Inject_UserInfoUpdatedEvent", arrayOf<Any?>("getUserInfo"))
        return userInfo
    }
}
