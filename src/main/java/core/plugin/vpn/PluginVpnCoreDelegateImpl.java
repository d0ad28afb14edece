/*
 * Forwards VPN operations to the CoreServiceLocator service when the VPN plugin is active, and
 * otherwise asks PluginLoader to load the plugin first. Most void operations hand the loader a
 * Runnable that replays the call once loading completes, while query methods return a default at
 * once and only start the load. Deferred tasks that need an Activity hold it through a
 * WeakReference, so a pending load does not keep the activity reachable. The class holds no
 * fields; every decision comes from a fresh isPluginActive check.
 */
package core.plugin.vpn;

import vpnapi.CoreServiceLocator;
import vpn.PluginVPNCoreDelegateKey;

import service.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.vpn.bean.GameServerInfo;
import com.yy.mobile.plugin.PluginLoader;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.plugin.manager.DreamerPlugin;
import com.yy.mobile.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * <p>
 * Vpn 相关能力，插件代理实现层
 *
 * @description 这里做代理,是因为插件可能没有安装，没有下载.
 */
public class PluginVpnCoreDelegateImpl implements PluginVPNCoreDelegateKey {

    /**
     * 交给插件加载器动态加载 VPN 插件
     *
     * @param task 插件未激活时需要异步执行的动作，一并交给加载器
     */
    private void ensurePluginLoaded(WeakReference<Activity> weakActivity, Runnable task) {
        // Logs the caller's activity reference and task before handing both to the loader.
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"pluginDynamicLoad", weakActivity, task});
        // Callers pass null for the reference when no activity is involved, and null for the task
        // when nothing needs to run after loading.
        PluginLoader.load(weakActivity, task, DreamerPlugin.VPN);
    }

    @Override
    public void init() {
        // init starts a load with no activity and no follow-up task, so the plugin can become
        // available before the first real call.
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"init"});
        Logger.info("VPNCoreDelegateImpl", " VPN pluginInit");
        // Because the task is null, nothing is replayed here; later calls still check
        // isPluginActive on their own.
        ensurePluginLoaded(null, null);
    }


    @Override
    public boolean isPluginActive() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"isPluginActive"});
        // Asks the plugin manager about the VPN plugin's id on every call, so the answer can
        // change between two calls on this delegate.
        boolean active = CustomPluginManager.INSTANCE.checkPluginIsActive(DreamerPlugin.VPN.getId());
        Logger.debug("VPNCoreDelegateImpl", "VPN isPluginActive = %s", new Object[]{active});
        return active;
    }

    @Override
    public void onResume() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"onResume"});
        // When the plugin is active the call goes straight to the plugin's service; otherwise it
        // is deferred until loading completes.
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).onResume();
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$6", new Object[]{"run"});
                    // Re-entering onResume rather than calling the service directly repeats the
                    // isPluginActive check, so if the plugin is still inactive when this runs,
                    // another load is requested with the same retry.
                    PluginVpnCoreDelegateImpl.this.onResume();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"onDestroy"});
        // Same pattern as onResume: forward when active, otherwise load and retry.
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).onDestroy();
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$7", new Object[]{"run"});
                    // Re-enters onDestroy, so the active check runs again before the service is
                    // touched.
                    PluginVpnCoreDelegateImpl.this.onDestroy();
                }
            });
        }
    }

    @Override
    public void onCreate(Activity act) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"onCreate", act});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).onCreate(act);
        } else {
            // Only the deferred path wraps the activity; the active path passes it directly
            // because it is used at once.
            WeakReference<Activity> ref = new WeakReference<Activity>(act);
            ensurePluginLoaded(ref, () -> {
                LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$5", new Object[]{ "run"});
                // If the activity has been collected by the time loading finishes, get() returns
                // null and the create call is silently dropped.
                Activity actTarget = ref.get();
                if (actTarget != null) {
                    // Re-entering onCreate re-checks plugin state and, if needed, wraps the
                    // activity in a new weak reference for another load.
                    PluginVpnCoreDelegateImpl.this.onCreate(actTarget);
                }
            });
        }
    }

    @Override
    public void performStartVpn(Long gameId, String gameName, String accountName, Long marketId) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"performStartVpn", gameId, gameName, accountName, marketId});
        // The four arguments are captured by the anonymous task, so the deferred start uses
        // exactly the values of this call.
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).performStartVpn(gameId, gameName, accountName, marketId);
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$1", new Object[]{"run"});
                    // Replays through this delegate, so the start reaches the service only after
                    // isPluginActive reports true.
                    PluginVpnCoreDelegateImpl.this.performStartVpn(gameId, gameName, accountName, marketId);
                }
            });
        }
    }

    @Override
    public void performStopVPN() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"performStopVPN"});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).performStopVPN();
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$2", new Object[]{"run"});
                    // Re-enters performStopVPN, so a stop requested before loading is carried out
                    // once the plugin is active.
                    PluginVpnCoreDelegateImpl.this.performStopVPN();
                }
            });
        }
    }

    @Override
    public void performRelease(Activity activity) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"performRelease", activity});
        // Release needs both an active plugin and a non-null activity; unlike the other operations
        // it never triggers a load, since there is nothing loaded to release.
        if (isPluginActive() && activity != null) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).performRelease(activity);
        } else {
            // Reached when the plugin is inactive or the activity is null; both cases only log.
            Logger.warn("VPNCoreDelegateImpl", " VPN is not init , no need release");
        }
    }

    @Override
    public boolean isVPNActive() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"isVPNActive"});
        // While the plugin is not loaded the VPN is reported inactive; the caller must ask again
        // later to get a real answer.
        if (isPluginActive()) {
            return ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).isVPNActive();
        }
        // Starts loading with no task, so this query is not repeated once the plugin becomes
        // active.
        ensurePluginLoaded(null, null);
        return false;

    }

    @Override
    public boolean isConnectedVPN(String pkg) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"isConnectedVPN", pkg});
        // Same shape as isVPNActive: a real answer only when active, otherwise false plus a load
        // request.
        if (isPluginActive()) {
            return ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).isConnectedVPN(pkg);
        }
        ensurePluginLoaded(null, null);
        return false;
    }


    @Override
    public void toVPNGameList(Activity activity) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"toVPNGameList", activity});
        // Forwards directly when active; otherwise defers with a weak reference to the activity.
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).toVPNGameList(activity);
        } else {
            WeakReference<Activity> ref = new WeakReference<Activity>(activity);
            ensurePluginLoaded(ref, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$9", new Object[]{"run"});
                    // The activity is read from the weak reference; if it is gone, the navigation
                    // is skipped.
                    Activity actTarget = ref.get();
                    // This task calls the service directly instead of re-entering toVPNGameList,
                    // so it does not repeat the isPluginActive check.
                    if (actTarget != null) {
                        ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).toVPNGameList(actTarget);
                    }
                }
            });
        }
    }

    @Override
    public void performShowSelectGameServerPopup(Context context, androidx.fragment.app.FragmentManager fragmentManager, String gameName, List<GameServerInfo> gameServerInfoList) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"performShowSelectGameServerPopup", context, fragmentManager, gameName, gameServerInfoList});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).performShowSelectGameServerPopup(context, fragmentManager, gameName, gameServerInfoList);
        } else {
            // The context, fragment manager, name and list are captured by the task as they are,
            // without weak references.
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$4", new Object[]{"run"});
                    // Re-enters the delegate, so the popup is shown through the service only after
                    // the plugin reports active.
                    PluginVpnCoreDelegateImpl.this.performShowSelectGameServerPopup(context, fragmentManager, gameName, gameServerInfoList);
                }
            });
        }
    }

    @Override
    public void onVPNPermissionResult(int requestCode, int resultCode, Intent data) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"onVPNPermissionResult", requestCode, resultCode, data});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).onVPNPermissionResult(requestCode, resultCode, data);
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$8", new Object[]{"run"});
                    // The permission result's request code, result code and intent are replayed
                    // unchanged after loading.
                    PluginVpnCoreDelegateImpl.this.onVPNPermissionResult(requestCode, resultCode, data);
                }
            });
        }
    }

    @Override
    public void performLaunchApp() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"performLaunchApp"});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).performLaunchApp();
        } else {
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$3", new Object[]{"run"});
                    // Re-enters performLaunchApp, so the launch waits until the plugin is active.
                    PluginVpnCoreDelegateImpl.this.performLaunchApp();
                }
            });
        }
    }

    @Override
    public GameServerInfo getLastPlayGameServerInfo(String gameId) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"getLastPlayGameServerInfo", gameId});
        // Returns the plugin's stored server info when active; otherwise null, so callers must
        // handle a missing result.
        if (isPluginActive()) {
            return ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).getLastPlayGameServerInfo(gameId);
        }
        ensurePluginLoaded(null, null);
        return null;
    }

    @Override
    public String isConnectedAndGetPackageName() {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"isConnectedAndGetPackageName"});
        if (isPluginActive()) {
            return ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).isConnectedAndGetPackageName();
        }
        ensurePluginLoaded(null, null);
        // Returns an empty string instead of null while the plugin is not loaded, and starts
        // loading without a follow-up task.
        return "";
    }


    @Override
    public void setQQAccountNum(String qqNum, String noticeText) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"setQQAccountNum", qqNum, noticeText});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).setQQAccountNum(qqNum, noticeText);
        } else {
            // The account number and notice text are captured by the task for use after loading.
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    // Calls the service directly from the task instead of re-entering
                    // setQQAccountNum, so no second isPluginActive check is made.
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$10", new Object[]{"run"});
                    ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).setQQAccountNum(qqNum, noticeText);
                }
            });
        }
    }

    @Override
    public void setGameSpareId(String gameSpareId) {
        LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl", new Object[]{"setGameSpareId", gameSpareId});
        if (isPluginActive()) {
            ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).setGameSpareId(gameSpareId);
        } else {
            // Same deferral as setQQAccountNum; the id is captured for the task.
            ensurePluginLoaded(null, new Runnable() {
                @Override
                public void run() {
                    // Like setQQAccountNum, this goes straight to the service after loading
                    // without re-checking plugin state.
                    LogInjectManager.info("Inject_PluginVPNCoreDelegateImpl$11", new Object[]{"run"});
                    ((CoreServiceLocator) ServiceLocator.getService(CoreServiceLocator.class)).setGameSpareId(gameSpareId);
                }
            });
        }
    }

}
