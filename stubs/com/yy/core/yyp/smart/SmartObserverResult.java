// Stands in for the protocol SDK's broadcast observer: gets each broadcast of a smart API's
// (max, min), parsed to T, or the error of parsing it.
package com.yy.core.yyp.smart;

public abstract class SmartObserverResult<T> {
    public abstract void onNext(T t);

    public abstract void onError(Throwable e);
}
