/*
 * Single entry point for four Me-tab data requests, each backed by its own repository object
 * created along with this one. Every method logs its call, then returns the delegate's result for
 * the given Kotlin Continuation unchanged, so the delegates handle suspension and resumption.
 */
package com.yy.mobile.plugin.dreamerhome.me.repository;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import kotlin.coroutines.Continuation;

public final class MeTabDataHttpRepo {

    private final LoveCashRepo loveCashRepo = new LoveCashRepo();
    private final VoiceCashRepo voiceCashRepo = new VoiceCashRepo();
    private final MeTabDataRepository bigGodFunRepo = new MeTabDataRepository();
    private final IncomeDisplayRepo incomeRepo = new IncomeDisplayRepo();

    public final Object getBigGodFunEntrance(Continuation continuation) {
        LogInjectManager.info("Inject_MeTabDataHttpRepo", new Object[]{"getBigGodFunEntrance", continuation});
        return bigGodFunRepo.getBigGodFunEntrance(continuation);
    }

    public final Object getIncomeDisplay(Continuation continuation) {
        LogInjectManager.info("Inject_MeTabDataHttpRepo", new Object[]{"getIncomeDisplay", continuation});
        // Delegates to getIncomeDisplay2, not to a method named getIncomeDisplay.
        return incomeRepo.getIncomeDisplay2(continuation);
    }

    public final Object getLoveCashEntrance(Continuation continuation) {
        LogInjectManager.info("Inject_MeTabDataHttpRepo", new Object[]{"getLoveCashEntrance", continuation});
        return loveCashRepo.getLoveCashEntrance(continuation);
    }

    public final Object getVoiceCashEntrance(Continuation continuation) {
        LogInjectManager.info("Inject_MeTabDataHttpRepo", new Object[]{"getVoiceCashEntrance", continuation});
        // The only entrance that passes an extra fixed argument, the string "92", ahead of the
        // continuation.
        return voiceCashRepo.getVoiceCashEntrance("92", continuation);
    }
}
