// Stand-in for the protocol SDK's push callback: onNext gets each pushed value, onError a failure.
package com.yy.core.yyp.smart;

import com.yy.mobile.util.log.Logger;

public abstract class SmartCallback<T> {
    public abstract void onNext(T t);

    public void onError(Throwable error) {
        Logger.error("SmartCallback", "push failed", error);
    }
}
