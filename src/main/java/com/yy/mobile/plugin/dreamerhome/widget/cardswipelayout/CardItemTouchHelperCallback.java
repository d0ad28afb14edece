/*
 * Drives swipe-to-dismiss for a card stack in a RecyclerView laid out by CardLayoutManager. While
 * a card is swiped, onChildDraw turns its horizontal offset into a ratio clamped to [-1, 1], tilts
 * it by up to 15 degrees, grows and lifts the cards beneath it, and reports the ratio. When a
 * swipe completes, onSwiped removes the item from the data list, refreshes the adapter and reports
 * the removed item, then calls onEmpty if the adapter has no items left. Swipes are not started by
 * ItemTouchHelper's own gesture detection, since isItemViewSwipeEnabled returns false.
 */
package com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

import java.util.List;
import java.util.Objects;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter adapter;
    /**
     * Entries are removed from this list by the swiped card's layout position.
     */
    private List items;
    private CardSwipeListener listener;

    /**
     * Both constructors throw NullPointerException for a null adapter or list; without a listener,
     * swipe events go unreported.
     */
    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = (RecyclerView.Adapter) checkIsNull(adapter);
        this.items = (List) checkIsNull(dataList);
    }

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList, CardSwipeListener listener) {
        this.adapter = (RecyclerView.Adapter) checkIsNull(adapter);
        this.items = (List) checkIsNull(dataList);
        this.listener = listener;
    }

    /**
     * Objects.requireNonNull throws on null; otherwise the same reference is returned for
     * assignment.
     */
    private Object checkIsNull(Object obj) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"checkIsNull", obj});
        Objects.requireNonNull(obj);
        return obj;
    }

    /**
     * Horizontal swipes only and no dragging; any other layout manager gets no flags, so nothing
     * can be swiped.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"getMovementFlags", recyclerView, viewHolder});
        return makeMovementFlags(0, recyclerView.getLayoutManager() instanceof CardLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"onMove", recyclerView, viewHolder, viewHolder1});
        return false;
    }

    /**
     * Returning false means ItemTouchHelper starts no swipe from gestures; a swipe must be begun
     * through startSwipe.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"isItemViewSwipeEnabled"});
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"onSwiped", viewHolder, i});
        // Clearing the touch listener first stops the removed card's view from handling further
        // touches.
        viewHolder.itemView.setOnTouchListener(null);

        int layoutPosition = viewHolder.getLayoutPosition();
        Object remove = items.remove(layoutPosition);
        adapter.notifyDataSetChanged();

        if (listener != null) {
            // swiped-away direction: 1 = left, 4 = right
            listener.onSwiped(viewHolder, remove, i == ItemTouchHelper.LEFT ? 1 : 4);
        }

        // Checked after onSwiped, so the listener sees the removal before onEmpty; it uses the
        // adapter's count, not the list size.
        if (adapter.getItemCount() == 0) {
            if (listener != null) {
                listener.onEmpty();
            }
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"clearView", recyclerView, viewHolder});
        // Super undoes ItemTouchHelper's own view changes; the rotation set in onChildDraw has to
        // be reset here.
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
    }

    /**
     * Offset at which the ratio reaches ±1: RecyclerView width times the swipe threshold, half the
     * width by default. A 1080 px list gives 540, so dX 270 means ratio 0.5 and 7.5° rotation.
     */
    private float getThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback", new Object[]{"getThreshold", recyclerView, viewHolder});
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        LogInjectManager.info("Inject_CardItemTouchHelperCallback",
                new Object[]{"onChildDraw", c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive});
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View itemView = viewHolder.itemView;

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float ratio = dX / getThreshold(recyclerView, viewHolder);
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }

            itemView.setRotation(15f * ratio);

            int childCount = recyclerView.getChildCount();
            // Every child but the last is treated as a card underneath, at depth d = childCount −
            // i − 1. Scale starts at 1 − 0.1·d and gains 0.1·|ratio|; translationY starts at −d/14
            // of the card height and shrinks with |ratio|. With four children, child 2 goes 0.9 →
            // 1.0 and child 1 goes 0.8 → 0.9, while child 0 is left untouched because this branch
            // starts at 1.
            if (childCount > 3) {
                for (int i = 1; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    float scale = 1 - (childCount - i - 1) * 0.1f;
                    view.setScaleX(scale + 0.1f * Math.abs(ratio));
                    view.setScaleY(scale + 0.1f * Math.abs(ratio));
                    view.setTranslationY(-(childCount - i - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14.0f);
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View view = recyclerView.getChildAt(i);
                    float scale = 1 - (childCount - i - 1) * 0.1f;
                    view.setScaleX(scale + 0.1f * Math.abs(ratio));
                    view.setScaleY(scale + 0.1f * Math.abs(ratio));
                    view.setTranslationY(-(childCount - i - 1 - Math.abs(ratio)) * itemView.getMeasuredHeight() / 14.0f);
                }
            }

            if (listener != null) {
                // swiping direction: 1 = none, 4 = left, 8 = right
                int direction = 1;
                // Uses the clamped ratio, so only an exactly zero offset keeps the value 1.
                if (ratio != 0) {
                    direction = ratio < 0 ? 4 : 8;
                }
                listener.onSwiping(viewHolder, ratio, direction);
            }
        }
    }
}
