/*
 * Supplies user-core implementations: bizStrategy defers to the interface's default
 * implementation, while udbStrategy builds a new BizBasicUserCore on each call.
 */
package strategy;

import usercore.IUserCoreStrategy;
import usercore.UserCore;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import core.user.manage.bizdb.BizBasicUserCore;

public final class UserCoreStrategy implements IUserCoreStrategy {
    @Override
    public UserCore bizStrategy() {
        LogInjectManager.info("Inject_UserCoreStrategy", new Object[]{"bizStrategy"});
        return IUserCoreStrategy.DefaultImpls.bizStrategy(this);
    }

    @Override
    public UserCore udbStrategy() {
        LogInjectManager.info("Inject_UserCoreStrategy", new Object[]{"udbStrategy"});
        return new BizBasicUserCore();
    }
}
