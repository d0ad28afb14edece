/*
 * Lays the items out as plain children of a vertical LinearLayout. rebuild makes one view per
 * adapter item, and each view's click calls setCurrentItem. markCurrent restyles the children by
 * index. dataObserver moves from the old adapter to the new one in setViewAdapter, so each data
 * change runs rebuild.
 */
package com.yy.mobile.plugin.dreamerhome.widget.pickerview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.plugin.dreamerhome.widget.pickerview.adapters.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: shows the adapter's items in a column with the current one marked (selected, darker text);
 * tapping an item makes it current. Setting a different current item tells the changing listeners
 * (old, new); an index outside the items is ignored. A change of the adapter's data redraws the items and
 * keeps the current index.
 */
public class WheelView extends LinearLayout {
    private WheelAdapter viewAdapter;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * The observer is kept in a field so the same object can be unregistered when the adapter is
     * replaced.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) viewAdapter.unregisterDataSetObserver(dataObserver);
        viewAdapter = adapter;
        if (viewAdapter != null) viewAdapter.registerDataSetObserver(dataObserver);
        // rebuild runs even for a null adapter, which clears all items.
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // A null adapter or an out-of-range index returns without any change or callback; e.g.
        // with 5 items, index 5 or -1 is ignored.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) return;
        // Setting the current item again notifies no one.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        markCurrent();
        // The loop runs over a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null) changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int i = 0; i < count; i++) {
            // A null convertView is passed, so every rebuild makes new views and reuses none.
            View item = viewAdapter.getItem(i, null, this);
            if (item == null) continue;
            final int index = i;
            // Tapping the current item does nothing, because setCurrentItem returns early for an
            // unchanged index.
            item.setOnClickListener(v -> setCurrentItem(index));
            addView(item);
        }
        markCurrent();
    }

    private void markCurrent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = i == currentItem;
            // setSelected lets state-based drawables show the current item; TextView items also
            // get their text colour from resources.
            child.setSelected(current);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(getResources().getColor(current
                        ? com.yy.mobile.plugin.dreamerhomex.R.color.e1_wheel_item_selected
                        : com.yy.mobile.plugin.dreamerhomex.R.color.e1_wheel_item));
            }
        }
    }
}
