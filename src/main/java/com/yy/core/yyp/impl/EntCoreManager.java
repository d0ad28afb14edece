/*
 * Keeps one EntCore per app id, created on first request through a pluggable factory and cached in
 * a SparseArray. getEntCoreV2ByApp is the only place cores are built: it falls back to
 * EntCoreFactoryImpl when no factory was set, subscribes the app id, and hooks EntCoreImpl
 * instances to ServiceSpi data. register and unregister undo those steps, and register then
 * rebuilds the core under a new environment. All map-changing methods are synchronized on this
 * instance.
 */
package com.yy.core.yyp.impl;

import entcore.EntClientConfig;
import entcore.EntCoreFactory;

import android.util.SparseArray;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;
import com.yy.core.yyp.MobileServers;
import com.yy.core.yyp.base.EntCore;
import com.yy.mobile.sdkwrapper.servicespi.ServiceSpi;
import com.yy.mobile.sdkwrapper.valrelin.utils.ServiceUtils;
import com.yy.mobile.util.log.Logger;

public class EntCoreManager implements entcore.EntCoreManager {
    /**
     * Maps app id to its EntCore; the raw type means reads are cast back to EntCore, and entries
     * are put only after a miss, so there is one core per app id.
     */
    protected SparseArray entCores = new SparseArray();
    /**
     * Null until initFactory succeeds; getEntCoreV2ByApp fills it lazily with EntCoreFactoryImpl.
     */
    protected EntCoreFactory factory;

    public EntCoreManager() {
    }

    /**
     * Shortcut for the core of the MobileServers.ENT_CONFIG app, resolved through the registered
     * manager rather than a new instance.
     */
    public static EntCore getEntCore() {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"getEntCore"});
        return getInstance().getEntCoreV2ByApp(MobileServers.ENT_CONFIG);
    }

    /**
     * Builds the factory reflectively, so factoryClass needs an accessible no-arg constructor and
     * must implement EntCoreFactory; on any exception, including a failed cast, the error is
     * logged and the previous factory value is kept.
     */
    public synchronized void initFactory(Class factoryClass) {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"init", factoryClass});
        Logger.info("EntCoreManager", "init");

        try {
            this.factory = (EntCoreFactory) factoryClass.newInstance();
        } catch (Exception e) {
            Logger.logError("EntCoreManager", "Init error.", e, new Object[0]);
        }

    }

    /**
     * The recursive retry and the calls from register and unregister re-enter this method while
     * already holding the same monitor, which Java allows because intrinsic locks are reentrant.
     */
    @Override
    public synchronized EntCore getEntCoreV2ByApp(EntClientConfig entClientConfig) {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"getEntCoreV2ByApp", entClientConfig});
        EntCore e = (EntCore) this.entCores.get(entClientConfig.getAppId());
        if (e == null) {
            Logger.info("EntCoreManager", "Create new service core :" + entClientConfig + ",mEntCoreFactory:" + this.factory);
            if (this.factory == null) {
                Logger.warn("EntCoreManager", "mEntCoreFactory is null");
                // Fall back to the default factory and retry
                this.initFactory(EntCoreFactoryImpl.class);
                // The retry depends on initFactory having set the factory, so the second pass
                // skips the null branch.
                return this.getEntCoreV2ByApp(entClientConfig);
            }

            // Only an EntCoreImpl is wired to ServiceSpi; other factory products are still
            // subscribed and cached but get no data listener.
            e = this.factory.createInstance(entClientConfig);
            if (e instanceof EntCoreImpl) {
                ServiceSpi.Companion.getInstance().addOnDataReceiveListener((EntCoreImpl) e);
            }

            int appIds[] = new int[1];
            appIds[0] = entClientConfig.getAppId();
            ServiceUtils.INSTANCE.subscribeAppIds(appIds);

            // Cached last, after subscribing, so the next call for this app id returns this same
            // object.
            this.entCores.put(entClientConfig.getAppId(), e);
        }

        return e;
    }

    public static entcore.EntCoreManager getInstance() {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"instance"});
        // Returns whatever ServiceLocator has registered for the interface, not necessarily this
        // class.
        return (entcore.EntCoreManager) service.ServiceLocator.getService(entcore.EntCoreManager.class);
    }

    /**
     * Hands out the live map itself, not a copy, so reads and changes through it bypass this
     * object's lock.
     */
    public SparseArray getEntCoreV2Mapper() {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"getEntCoreV2Mapper"});
        return this.entCores;
    }

    /**
     * Rebuilds the core for this app id under newEnv: a core for app 1000 on env 0 becomes a fresh
     * core on env 2 after register(config, 2). The caller's config object is changed in place.
     */
    @Override
    public synchronized void register(EntClientConfig entClientConfig, int newEnv) {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"register", entClientConfig, Integer.valueOf(newEnv)});
        if (this.entCores.get(entClientConfig.getAppId()) != null) {
            int appIds[] = new int[1];
            appIds[0] = entClientConfig.getAppId();
            ServiceUtils.INSTANCE.unsubscribeAppIds(appIds);
            // Hits the cache, since the entry was just checked, so no new core is built before
            // release.
            EntCore entCore = this.getEntCoreV2ByApp(entClientConfig);
            entCore.release();
            if (entCore instanceof EntCoreImpl) {
                ServiceSpi.Companion.getInstance().removeOnDataReceiveListener((EntCoreImpl) entCore);
            }

            // Removal must come before the final lookup, otherwise getEntCoreV2ByApp would hand
            // back the released core.
            this.entCores.remove(entClientConfig.getAppId());
        }

        entClientConfig.setCurrentEnvironment(newEnv);
        this.getEntCoreV2ByApp(entClientConfig);
    }

    /**
     * Same teardown as in register without rebuilding; a no-op when the app id has no cached core.
     */
    public synchronized void unregister(EntClientConfig entClientConfig) {
        LogInjectManager.info("Inject_EntCoreManager", new Object[]{"unregister", entClientConfig});
        if (this.entCores.get(entClientConfig.getAppId()) != null) {
            int appIds[] = new int[1];
            appIds[0] = entClientConfig.getAppId();
            ServiceUtils.INSTANCE.unsubscribeAppIds(appIds);
            EntCore entCore = this.getEntCoreV2ByApp(entClientConfig);
            entCore.release();
            if (entCore instanceof EntCoreImpl) {
                ServiceSpi.Companion.getInstance().removeOnDataReceiveListener((EntCoreImpl) entCore);
            }

            this.entCores.remove(entClientConfig.getAppId());
        }
    }
}
