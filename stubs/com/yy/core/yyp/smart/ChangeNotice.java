// Stand-in for the protocol SDK's broadcast observer: a smart API method annotated @AlleLia takes
// one of these, and the SmartFlyper hands it each broadcast of that (max, min) parsed to T (it is
// the SmartObserverResult the flyer delivers to).
package com.yy.core.yyp.smart;

import com.yy.mobile.util.log.Logger;

public abstract class ChangeNotice<T> extends SmartObserverResult<T> {

    /** One broadcast, parsed to the observer's type. */
    @Override
    public abstract void onNext(T t);

    /** A broadcast that could not be parsed or delivered. */
    @Override
    public void onError(Throwable e) {
        Logger.error("ChangeNotice", "broadcast error: " + e);
    }
}
