/*
 * Callbacks for an activity's creation, with a possibly null Activity, and for its destruction.
 */
package core.update;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

/**
 * 升级相关的Activity生命周期监听器
 */
public interface UpgradeLifecycleListener {

    void onCreate(@Nullable Activity activity);

    void onDestroy();
}
