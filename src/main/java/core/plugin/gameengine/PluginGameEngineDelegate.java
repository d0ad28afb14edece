/*
 * Forwards game-engine queries and container setup to a GameEngineService found through
 * ServiceLocator, but only after CustomPluginManager reports the SmallGame plugin as active. Each
 * public method logs the call, tests isPluginActive, and if it is active looks up the service and
 * delegates to it; if the lookup returns null, a fixed default is returned instead. When the
 * plugin is inactive, the query methods ask the loader for the plugin with no callback and return
 * their default at once, so callers keep getting defaults until a later call finds the plugin
 * active. initContainer instead hands the loader a callback that repeats the setup.
 */
package core.plugin.gameengine;

import gameapi.GameEngineService;
import services.PluginGameEngineCoreDelegateKey;

import service.ServiceLocator;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.minigame.MiniGameState;
import com.yy.mobile.plugin.PluginLoader;
import com.yy.mobile.plugin.manager.CustomPluginManager;
import com.yy.mobile.plugin.manager.DreamerPlugin;
import com.yy.mobile.util.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PluginGameEngineDelegate implements PluginGameEngineCoreDelegateKey {
    /**
     * Only place in this class that asks PluginLoader for the SmallGame plugin; every caller here
     * passes a null WeakReference, and only init and initContainer pass a non-null runnable.
     */
    private void loadPlugin(WeakReference weakReference, Runnable runnable) {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"dynamicLoadPlugin", weakReference, runnable});
        PluginLoader.load(weakReference, runnable, DreamerPlugin.SmallGame);
    }

    /**
     * Returns null both when the plugin is inactive and when no service is registered, so a caller
     * sees the same null in either case.
     */
    public Class getContainer() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"getContainer"});
        if (isPluginActive()) {
            GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
            if (e != null) {
                return e.getContainer();
            }
            return null;
        } else {
            loadPlugin(null, null);
            return null;
        }
    }

    /**
     * The uid is passed through unchanged; MiniGameState.NONE is the default whenever the plugin
     * or the service is unavailable.
     */
    public MiniGameState getCurrentPlayerGameState(long uid) {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"getCurrentPlayerGameState", Long.valueOf(uid)});
        if (isPluginActive()) {
            GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
            if (e != null) {
                return e.getCurrentPlayerGameState(uid);
            }
            return MiniGameState.NONE;
        } else {
            loadPlugin(null, null);
            return MiniGameState.NONE;
        }
    }

    /**
     * Each fallback builds a new ArrayList, so no two callers share a default list.
     */
    public List getCurrentPlayerList() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"getCurrentPlayerList"});
        if (isPluginActive()) {
            GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
            if (e != null) {
                return e.getCurrentPlayerList();
            }
            return new ArrayList();
        } else {
            loadPlugin(null, null);
            return new ArrayList();
        }
    }

    /**
     * Unlike the other methods, this does not check activation first; it always requests a load
     * and gives the caller's runnable straight to the loader.
     */
    @Override
    public void init(Runnable runnable) {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"init", runnable});
        Logger.info("PluginGameEngineCoreDelegateImpl", "PluginGameEngineCoreDelegateImpl init");

        loadPlugin(null, runnable);
    }

    public void initContainer(final Class containerClass) {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"initContainer", containerClass});
        if (isPluginActive()) {
            GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
            if (e != null) {
                e.initContainer(containerClass);
            }
        } else {
            // The callback looks up the service again and does not re-check isPluginActive;
            // containerClass is declared final so the anonymous Runnable can capture it.
            loadPlugin(null, new Runnable() {
                @Override
                public void run() {
                    LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl$1", new Object[]{"run"});
                    GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
                    if (e != null) {
                        e.initContainer(containerClass);
                    }
                }
            });
        }
    }

    /**
     * false stands for not playing, plugin inactive and service missing alike.
     */
    public boolean isPlaying() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"isPlaying"});
        if (isPluginActive()) {
            GameEngineService e = (GameEngineService) ServiceLocator.getService(GameEngineService.class);
            if (e != null) {
                return e.isPlaying();
            }
            return false;
        } else {
            loadPlugin(null, null);
            return false;
        }
    }

    /**
     * Public and called on entry by every forwarding method; it logs the result at debug level
     * each time.
     */
    public boolean isPluginActive() {
        LogInjectManager.info("Inject_PluginGameEngineCoreDelegateImpl", new Object[]{"isPluginActive"});
        boolean isActive = CustomPluginManager.INSTANCE.checkPluginIsActive(DreamerPlugin.SmallGame.getId());
        Logger.debugf("PluginGameEngineCoreDelegateImpl", "isPluginActive = %s", new Object[]{isActive});
        return isActive;
    }
}
