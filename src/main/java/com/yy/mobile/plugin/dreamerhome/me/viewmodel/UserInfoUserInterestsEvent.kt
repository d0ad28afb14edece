/*
 * Holds one user's uid and that user's interest list, read only through getters that log a fixed
 * tag and the method name before returning the stored value.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserInterestEntity

/**
 * @param targetUid 用户uid
 * @param datas 兴趣列表
 */
data class UserInfoUserInterestsEvent(private val targetUid: Long, private val datas: List<UserInterestEntity>?) {
    /**
     * Returns the list exactly as stored, so a null list passes through to the caller.
     */
    fun getDatas(): List<UserInterestEntity>? {
        LogInjectManager.info("Inject_UserInfoUserInterestsEvent", "getDatas")
        return this@UserInfoUserInterestsEvent.datas
    }

    fun getTargetUid(): Long {
        LogInjectManager.info("Inject_UserInfoUserInterestsEvent", "getTargetUid")
        return this@UserInfoUserInterestsEvent.targetUid
    }
}
