/*
 * Drives CardItemTouchHelperCallback directly over a RecyclerView laid out by CardLayoutManager. A
 * small Cards adapter reads the same mutable list the callback gets, so removing a swiped item
 * shows up both in the adapter count and in the list. Each swipe re-measures and lays out the
 * view, takes the last child as the top card and calls onSwiped with a direction. The listener
 * records each swiped item with its reported direction and counts onEmpty calls.
 */
package com.yy.mobile.plugin.dreamerhome.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout.CardItemTouchHelperCallback
import com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout.CardLayoutManager
import com.yy.mobile.plugin.dreamerhome.widget.cardswipelayout.CardSwipeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The card swipe helper: a stack of cards, the top one swiped away left or right until none is left. */
@RunWith(RobolectricTestRunner::class)
class CardSwipeTest {
    /**
     * Every card is a fixed 200 by 300 TextView showing its item, and the count reads the shared
     * list, so removals made through the callback shrink it.
     */
    private class Cards(val items: MutableList<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(200, 300) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }

        override fun getItemCount() = items.size
    }

    @Test
    fun swipingRemovesTheTopCardAndReportsTheSide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = mutableListOf("a", "b", "c", "d", "e")
        val adapter = Cards(items)
        val swiped = mutableListOf<Pair<Any, Int>>()
        var empty = 0
        val callback = CardItemTouchHelperCallback(adapter, items, object : CardSwipeListener {
            override fun onSwiping(viewHolder: RecyclerView.ViewHolder, ratio: Float, direction: Int) {}
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, o: Any, direction: Int) {
                swiped.add(o to direction)
            }
            override fun onEmpty() {
                empty++
            }
        })
        val recycler = RecyclerView(activity)
        val helper = ItemTouchHelper(callback)
        recycler.layoutManager = CardLayoutManager(recycler, helper)
        recycler.adapter = adapter
        helper.attachToRecyclerView(recycler)
        activity.setContentView(recycler)
        // Measures and lays out at an exact 400 by 600 so children exist before childCount and
        // getChildAt are read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 400, 600)

        // only the top cards are laid out, the first item on top (drawn last), the ones below shrunk
        assertEquals(CardLayoutManager.SHOW_ITEM_COUNT + 1, recycler.childCount)
        val top = recycler.getChildAt(recycler.childCount - 1)
        assertEquals("a", (top as TextView).text.toString())
        assertEquals(0.8f, recycler.getChildAt(0).scaleX, 0.001f)

        // Layout is redone before each swipe because the previous onSwiped removed an item, and
        // the top holder must come from the current children.
        fun swipeTop(direction: Int) {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 400, 600)
            val holder = recycler.getChildViewHolder(recycler.getChildAt(recycler.childCount - 1))
            callback.onSwiped(holder, direction)
        }
        swipeTop(ItemTouchHelper.LEFT)
        swipeTop(ItemTouchHelper.RIGHT)
        // The listener gets 1 for the LEFT swipe and 4 for the RIGHT one, not ItemTouchHelper's
        // own values of 4 and 8, so the callback maps the direction before reporting it.
        assertEquals(listOf<Pair<Any, Int>>("a" to 1, "b" to 4), swiped)
        assertEquals(listOf("c", "d", "e"), items)
        assertEquals(0, empty)
        // Three more left swipes remove c, d and e; only the last one empties the list and fires
        // onEmpty, taking the count from 0 to 1.
        repeat(3) { swipeTop(ItemTouchHelper.LEFT) }
        assertEquals(1, empty)
    }
}
