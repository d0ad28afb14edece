// Stand-in for the Darts SDK's creation callback: an implementation that extends it is told once,
// by the generated factory, that it has been created.
package com.yy.android.sniper.api.darts;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DartsTransfer {
    /** false until the factory has called onDartsCreated for this instance. */
    public final AtomicBoolean state = new AtomicBoolean(false);

    public abstract void onDartsCreated();
}
