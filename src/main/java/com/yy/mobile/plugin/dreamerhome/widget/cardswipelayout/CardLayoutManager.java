package com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stacks the first cards of the adapter on top of each other, the first item on top. The cards below
 * are scaled down 0.1 per step and raised 1/14 of the card height per step, the resting state that
 * CardItemTouchHelperCallback.onChildDraw moves them from while the top card is swiped. A touch on
 * the top card starts the swipe through the ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    public static final int SHOW_ITEM_COUNT = 3;

    private final RecyclerView recyclerView;
    private final ItemTouchHelper touchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int shown = Math.min(count, SHOW_ITEM_COUNT + 1);
        // Added bottom first, so the first item is drawn last, on top.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);

            int level = Math.min(position, SHOW_ITEM_COUNT - 1);
            view.setScaleX(1 - level * 0.1f);
            view.setScaleY(1 - level * 0.1f);
            view.setTranslationY(-level * view.getMeasuredHeight() / 14.0f);

            if (position == 0) {
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startSwipe(recyclerView.getChildViewHolder(v));
                    }
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }
}
