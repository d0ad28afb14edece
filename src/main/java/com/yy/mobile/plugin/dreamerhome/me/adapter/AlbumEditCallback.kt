/*
 * Drives drag-to-reorder for the album grid backed by AlbumEditAdapter. getMovementFlags decides
 * which items can be picked up, and onMove decides which targets a dragged item may land on;
 * accepted moves are forwarded to adapter.itemMove. onSelectedChanged enlarges the item while it
 * is dragged, and clearView shrinks it back and then calls adapter.clearView. Swiping is disabled
 * through zero swipe flags, so onSwiped only logs. Two positions are held fixed: the last adapter
 * position while mData has fewer than 9 items, and position 0 when the first item is a video.
 */
package com.yy.mobile.plugin.dreamerhome.me.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.log.Logger

class AlbumEditCallback(private var adapter: AlbumEditAdapter) : ItemTouchHelper.Callback() {

    /**
     * 获取允许的方向：拖动 or 滑动
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        LogInjectManager.info("Inject_AlbumEditCallback", arrayOf<Any?>("getMovementFlags", recyclerView, viewHolder))
        val pos = viewHolder.layoutPosition
        // With fewer than 9 data items, the last adapter position cannot move; for example, if
        // mData has 5 items and itemCount is 6, position 5 returns 0.
        if (adapter.mData.size < 9 && pos == adapter.itemCount - 1) {
            return 0
        }
        // A video in the first slot is pinned there.
        if (pos == 0 && adapter.mData[0].isVideo()) {
            return 0
        }
        //拖拽时的方向
        val dragFlags = ItemTouchHelper.LEFT.or(ItemTouchHelper.UP).or(ItemTouchHelper.RIGHT).or(ItemTouchHelper.DOWN)
        //设置快速滑动的方向
        val swipeFlags = 0
        // Returning 0 from the checks above means the item cannot be dragged at all.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * 拖动换位置时触发
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        LogInjectManager.info("Inject_AlbumEditCallback", arrayOf<Any?>("onMove", recyclerView, viewHolder, target))
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        Logger.info("AlbumEditCallback", "fromPosition:$fromPosition, toPosition:$toPosition")
        // Mirrors the checks in getMovementFlags on the target, so no item can be dropped onto
        // either fixed slot.
        if (adapter.mData.size < 9 && toPosition == adapter.itemCount - 1) {
            return false
        }
        if (toPosition == 0 && adapter.mData[0].isVideo()) {
            return false
        }
        // Returning true tells ItemTouchHelper that the swap happened; the adapter does the
        // reordering.
        adapter.itemMove(fromPosition, toPosition)
        return true
    }

    /**
     * 当viewHolder被选择改变时触发
     *
     * @param viewHolder   当前选择的view
     * @param actionState 选中后的操作 0：空闲，1：滑动，2：拖拽
     */
    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        LogInjectManager.info("Inject_AlbumEditCallback", arrayOf<Any?>("onSelectedChanged", viewHolder, actionState))
        super.onSelectedChanged(viewHolder, actionState)
        // 我们只希望拖拽的时候才有反应
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 选中时放大为1.2倍
            viewHolder?.itemView?.alpha = 1.0f
            viewHolder?.itemView?.scaleX = 1.2f
            viewHolder?.itemView?.scaleY = 1.2f
        }
    }

    // 手指松开的时候还原              
    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        LogInjectManager.info("Inject_AlbumEditCallback", arrayOf<Any?>("clearView", recyclerView, viewHolder))
        super.clearView(recyclerView, viewHolder)
        // 恢复为初始大小
        viewHolder.itemView.alpha = 1.0f
        viewHolder.itemView.scaleX = 1.0f
        viewHolder.itemView.scaleY = 1.0f
        // Called only after the item's scale and alpha are restored, once the finger is lifted.
        adapter.clearView()
    }

    /**
     * 滑动删除 ，拖拽删除后触发
     */
    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        LogInjectManager.info("Inject_AlbumEditCallback", arrayOf<Any?>("onSwiped", viewHolder, direction))
    }
}
