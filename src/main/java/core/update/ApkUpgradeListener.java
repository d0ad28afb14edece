/*
 * Extends the upgrade lifecycle callbacks with onUpgrade, which receives whether the upgrade is
 * forced and the current activity, possibly null.
 */
package core.update;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

/**
 * apk升级监听器
 */
public interface ApkUpgradeListener extends UpgradeLifecycleListener {

    @Override
    void onCreate(@Nullable Activity activity);

    @Override
    void onDestroy();

    /**
     * 升级
     *
     * @param isForceUpgrade 是否强制升级
     * @param activity       当前activity
     */
    void onUpgrade(boolean isForceUpgrade, @Nullable Activity activity);

}
