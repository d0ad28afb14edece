/*
 * Process-wide flag recording whether an upgrade download or install is in progress.
 */
package core.update;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

/**
 * 是否正在下载安装中
 */
public final class UpgradeStatus {

    public static final UpgradeStatus INSTANCE = new UpgradeStatus();

    /**
     * The flag is static, so every caller shares it through INSTANCE. It starts false and changes
     * only through setUpgrading.
     */
    private static boolean upgrading = false;

    private UpgradeStatus() {
    }

    public final boolean isUpgrading() {
        LogInjectManager.info("Inject_UpgradeStatus", new Object[]{"isUpgrading"});
        return UpgradeStatus.upgrading;
    }

    public final void setUpgrading(boolean isUpgrading) {
        LogInjectManager.info("Inject_UpgradeStatus", new Object[]{"setIsUpgrading", Boolean.valueOf(isUpgrading)});
        UpgradeStatus.upgrading = isUpgrading;
    }
}
