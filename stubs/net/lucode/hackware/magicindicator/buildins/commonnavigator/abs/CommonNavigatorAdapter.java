// Stand-in for the unserved MagicIndicator: supplies a CommonNavigator's titles and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonNavigatorAdapter {
    /**
     * Observers are plain Runnables here, while the library's adapter takes Android
     * DataSetObserver objects.
     */
    private final List<Runnable> observers = new ArrayList<>();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void notifyDataSetChanged() {
        for (Runnable observer : new ArrayList<>(observers)) observer.run();
    }

    public final void registerDataSetObserver(Runnable observer) {
        observers.add(observer);
    }

    public final void unregisterDataSetObserver(Runnable observer) {
        observers.remove(observer);
    }
}
