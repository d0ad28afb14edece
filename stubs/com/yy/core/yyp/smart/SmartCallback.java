// Stand-in for the protocol SDK's push callback (a broadcast observer): onNext gets each pushed value,
// onError a failure.
package com.yy.core.yyp.smart;

import com.yy.mobile.util.log.Logger;

public abstract class SmartCallback<T> extends SmartObserverResult<T> {
    @Override
    public abstract void onNext(T t);

    @Override
    public void onError(Throwable error) {
        Logger.error("SmartCallback", "push failed", error);
    }
}
