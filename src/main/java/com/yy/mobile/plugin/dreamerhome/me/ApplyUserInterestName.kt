/*
 * Stateless singleton that logs the entity it receives and returns its interestName, so it fits
 * where a (UserInterestEntity) -> CharSequence selector is expected.
 */
package com.yy.mobile.plugin.dreamerhome.me

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.user.bean.UserInterestEntity

internal object ApplyUserInterestName : Function1<UserInterestEntity, CharSequence> {
    override operator fun invoke(entity: UserInterestEntity): CharSequence {
        LogInjectManager.info("Inject_EditBaseInfoFragment\$applyUserInterest\$1", arrayOf<Any?>("invoke", entity))
        return entity.interestName
    }
}
