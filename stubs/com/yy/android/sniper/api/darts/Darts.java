// Stand-in for the Darts SDK's registry entry (service-locator library of the host app):
// one entry per API key, holding how to get its single implementation.
package com.yy.android.sniper.api.darts;

public class Darts {

    /** Supplies the implementation instance (generated factories return a static-holder singleton). */
    public interface InnerClass {
        Object getImplInstance();
    }

    private final boolean lazy;
    private final InnerClass inner;

    public Darts(boolean lazy, InnerClass inner) {
        this.lazy = lazy;
        this.inner = inner;
    }

    public boolean isLazy() {
        return lazy;
    }

    /** The implementation; the holder creates it on first call and returns the same one after. */
    public Object getDartsInstance() {
        return inner.getImplInstance();
    }
}
