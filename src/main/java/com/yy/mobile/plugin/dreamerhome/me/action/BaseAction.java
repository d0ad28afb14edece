/*
 * Gives actions a lazily created CompositeDisposable to collect subscriptions that clearAction
 * disposes together.
 */
package com.yy.mobile.plugin.dreamerhome.me.action;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseAction implements Action {

    private CompositeDisposable disposables;

    public final void addDisposable(Disposable disposable) {
        LogInjectManager.info("Inject_Action", "addDispose", disposable);
        // Null disposables are skipped, so no composite is created for them.
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void clearAction() {
        LogInjectManager.info("Inject_Action", "clearAction");

        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            // The composite is kept, not reset, so a disposable added after this is disposed at
            // once by RxJava.
            disposables.dispose();
        }
    }
}
