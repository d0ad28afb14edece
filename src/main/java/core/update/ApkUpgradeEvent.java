/*
 * Immutable event describing an app upgrade with two flags, forced and automatic. Both are set
 * once in the constructor and read through getters that log each read.
 */
package core.update;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * 升级状态
 */
public final class ApkUpgradeEvent {

    private final boolean isForceUpgrade;
    private final boolean isAutoUpgrade;

    public ApkUpgradeEvent(boolean isForce, boolean isAuto) {
        this.isForceUpgrade = isForce;
        this.isAutoUpgrade = isAuto;
    }

    public final boolean isAutoUpgrade() {
        LogInjectManager.info("Inject_ApkUpgradeEvent", new Object[]{"isAuto"});
        return isAutoUpgrade;
    }

    public final boolean isForceUpgrade() {
        LogInjectManager.info("Inject_ApkUpgradeEvent", new Object[]{"isForce"});
        return isForceUpgrade;
    }
}
