/*
 * Callbacks raised by CardItemTouchHelperCallback while a card is swiped, when it is removed, and
 * when none remain.
 */
package com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout;

import androidx.recyclerview.widget.RecyclerView;

public interface CardSwipeListener {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int direction);

    void onEmpty();

}
