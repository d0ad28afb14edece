/*
 * Registers one lazily created DreamerSuggestCoreImpl as the provider for SuggestClassifyProvider
 * in a map keyed by interface class. The constructor fills the map through init. Each Darts entry
 * wraps a callback that fetches the shared instance only when it is asked for, and getDartsMap
 * returns that same map to callers.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.dreamer.feedback.suggest.DreamerSuggestCoreImpl;
import com.yy.dreamer.feedback.suggest.SuggestClassifyProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sniper 增加代码
 */
public final class feedback$$$DartsFactory$$$proxy implements DartsFactory {

    private List<Darts> mDartsList;

    private Map<Class, Darts> mDartsMap;

    /**
     * The JVM creates this instance the first time the holder class is initialised, so
     * construction waits until getImplInstance first runs and happens only once, even across
     * threads.
     */
    private static class DreamerSuggestCoreImplDartsInnerInstance {
        private static final DreamerSuggestCoreImpl instance = new DreamerSuggestCoreImpl();
    }

    public static DreamerSuggestCoreImpl getDreamerSuggestCoreImplInstance(){
        return DreamerSuggestCoreImplDartsInnerInstance.instance;
    }


    public feedback$$$DartsFactory$$$proxy(){
        init();
    }

    private void init(){
        mDartsMap = new HashMap<>();
        Darts darts;
        darts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return feedback$$$DartsFactory$$$proxy.getDreamerSuggestCoreImplInstance();
            }
        });
        mDartsMap.put(com.yy.dreamer.feedback.suggest.SuggestClassifyProvider.class, darts);

    }

    @Override
    public String getDartsFactoryName() {
        return "feedback$$$DartsFactory$$$proxy";
    }

    @Override
    public Map<Class, Darts> getDartsMap(){
        return mDartsMap;
    }
}
