/*
 * Maps four service interfaces to shared implementations: LogReport to LogReporter,
 * SuggestCoreInterface to SuggestCore, entcore.EntCoreManager to the com.yy.core EntCoreManager,
 * and RevenueCore to RevenueCoreYYPImpl. Each implementation sits in its own static holder class,
 * so it is built only when its getter is first called. Each Darts entry defers that call until
 * getImplInstance runs. The constructor fills the map through init, and getDartsMap returns that
 * same map.
 */
package com.yy.android.sniper.apt.darts;

import revenuecore.RevenueCore;

import feedback.SuggestCoreInterface;


import log.LogReport;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.core.suggest.SuggestCore;
import com.yy.core.suggest.LogReporter;
import com.yy.core.yyp.impl.EntCoreManager;
import com.yy.core.yyp.revenue.RevenueCoreYYPImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sniper 增加代码
 */
public final class unionimpl$$$DartsFactory$$$proxy implements DartsFactory {

    private List<Darts> mDartsList;

    private Map<Class, Darts> mDartsMap;

    /**
     * Each holder class below follows this pattern: class initialisation creates the single
     * instance once, without races, on first access through the matching getter.
     */
    private static class RevenueCoreYYPImplDartsInnerInstance {
        private static final RevenueCoreYYPImpl instance = new RevenueCoreYYPImpl();
    }

    public static RevenueCoreYYPImpl getRevenueCoreYYPImplInstance(){
        return RevenueCoreYYPImplDartsInnerInstance.instance;
    }


    private static class EntCoreManagerDartsInnerInstance {
        private static final EntCoreManager instance = new EntCoreManager();
    }

    public static EntCoreManager getEntCoreManagerInstance(){
        return EntCoreManagerDartsInnerInstance.instance;
    }


    /**
     * The holder and getter names say LogReportImpl, but they build a LogReporter, which init
     * registers under the LogReport interface.
     */
    private static class LogReportImplDartsInnerInstance {
        private static final LogReporter instance = new LogReporter();
    }

    public static LogReporter getLogReportImplInstance(){
        return LogReportImplDartsInnerInstance.instance;
    }


    private static class SuggestCoreDartsInnerInstance {
        private static final SuggestCore instance = new SuggestCore();
    }

    public static SuggestCore getSuggestCoreInstance(){
        return SuggestCoreDartsInnerInstance.instance;
    }


    public unionimpl$$$DartsFactory$$$proxy(){
        init();
    }

    /**
     * The local darts variable can be reused because each put stores its reference before the next
     * assignment. A later put for a key already in the map would replace the earlier entry.
     */
    private void init(){
        mDartsMap = new HashMap<>();
        Darts darts;
        darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionimpl$$$DartsFactory$$$proxy.getLogReportImplInstance();
            }
        });
        mDartsMap.put(LogReport.class, darts);

        darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionimpl$$$DartsFactory$$$proxy.getSuggestCoreInstance();
            }
        });
        mDartsMap.put(SuggestCoreInterface.class, darts);

        darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionimpl$$$DartsFactory$$$proxy.getEntCoreManagerInstance();
            }
        });
        // entcore.EntCoreManager is served by EntCoreManager.
        mDartsMap.put(entcore.EntCoreManager.class, darts);

        darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return unionimpl$$$DartsFactory$$$proxy.getRevenueCoreYYPImplInstance();
            }
        });
        mDartsMap.put(RevenueCore.class, darts);

    }

    @Override
    public String getDartsFactoryName() {
        return "unionimpl$$$DartsFactory$$$proxy";
    }

    @Override
    public Map<Class, Darts> getDartsMap(){
        // Returns the live map rather than a copy, so a change made by any caller shows up in
        // every later lookup through this factory.
        return mDartsMap;
    }
}
