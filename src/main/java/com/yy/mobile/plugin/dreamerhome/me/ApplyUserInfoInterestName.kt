/*
 * Singleton function that logs each call with its entity, then returns that entity's interestName
 * as a CharSequence, the type a joinToString transform needs.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserInterestEntity

internal object ApplyUserInfoInterestName : Function1<UserInterestEntity, CharSequence> {
    override operator fun invoke(userInterestEntity: UserInterestEntity): CharSequence {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$applyUserInfo\$2", arrayOf<Any?>("invoke", userInterestEntity))
        return userInterestEntity.interestName
    }
}
