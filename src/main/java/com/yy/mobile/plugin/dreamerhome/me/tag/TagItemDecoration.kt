/*
 * Draws a divider drawable to the left of tag chips in a RecyclerView laid out by
 * FlowLayoutManager. onDraw hands off to drawHorizontal, which asks isLineFirst whether a child
 * index matches the first item position of any line in the layout manager's lines. The single
 * decoratedBounds Rect is reused for every child.
 */
package com.yy.mobile.plugin.dreamerhome.me.tag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.ui.home.module.FlowLayoutManager
import kotlin.math.roundToInt

@SuppressLint("AvoidUsageApiCheck")
class TagItemDecoration constructor(
    context: Context?,
    private val drawable: Drawable,
    private val layoutManager: FlowLayoutManager,
    private val isMe: () -> Boolean
) : RecyclerView.ItemDecoration() {

    val context: Context? = context
        get() {
            LogInjectManager.info("Inject_TagItemDecoration", "getContext")
            return field
        }

    private val logTag = "DividerItemDecoration"
    private val decoratedBounds = Rect()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Returning here protects the non-null assertion in drawHorizontal.
        if (parent.layoutManager == null) {
            return
        }
        drawHorizontal(c, parent)
    }

    // Draws the divider before each child that does not start a line; when isMe is set, the last child is skipped.
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        LogInjectManager.info("Inject_TagItemDecoration", "drawHorizontal", canvas, parent)
        canvas.save()
        val childCount = parent.childCount
        // Starting at 1 means the first visible child never gets a divider.
        for (i in 1 until childCount) {
            if (isLineFirst(i)) {
                continue
            }
            if (isMe() && i == childCount - 1) {
                continue
            }
            val view = parent.getChildAt(i)
            val layoutManager = parent.layoutManager!!
            layoutManager.getDecoratedBoundsWithMargins(view, decoratedBounds)

            // The divider's right edge is the chip's decorated left, shifted by its rounded
            // translationX. The bottom value holds the left edge, one drawable width further left,
            // so left 100 and width 2 give 98 to 100.
            val right: Int = decoratedBounds.left - view.translationX.roundToInt()
            val bottom = right - drawable.bounds.width()
            // This centres the divider vertically. A 40px row with a 10px drawable gives padding
            // 15, drawn from top+15 to bottom-15.
            val padding = (decoratedBounds.bottom - decoratedBounds.top - drawable.bounds.height()) / 2

            val top = decoratedBounds.top + padding
            val left = decoratedBounds.bottom - padding
            Log.i(logTag, "$i: $bottom,$top,$right,$left")

            // Size comes from the drawable's current bounds, so the bounds must be set before the
            // first draw.
            drawable.setBounds(bottom, top, right, left)
            drawable.draw(canvas)
        }
        canvas.restore()
    }

    private fun isLineFirst(position: Int): Boolean {
        LogInjectManager.info("Inject_TagItemDecoration", "isLineFirst", position)
        // When lines is null, the loop runs zero times and the method returns false.
        kotlin.repeat(layoutManager.lines?.size ?: 0) {
            val line = layoutManager.lines?.get(it)
            val item0 = line?.items?.get(0)
            val sameItem = item0?.position == position
            if (sameItem) {
                return true
            }
        }
        return false
    }
}
