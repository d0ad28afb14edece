// Stand-in for the fast-transition library's drag-to-exit layout: after _6(activity, callback, exit)
// a vertical drag moves and shrinks the content (currentScale 1 -> 0.5 over half the height);
// releasing below 0.8 calls the exit callback, otherwise the content springs back.
package com.mivavik.fast.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class FastDragExitLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface _1 {
        fun onStart()
        fun onDrag(left: Int, top: Int, scale: Float)
        fun onEnd(isExit: Boolean)
    }

    var currentScale: Float = 1f
        private set
    private var callback: _1? = null
    private var exitCallback: (() -> Unit)? = null
    private var downY = 0f
    private var dragging = false

    fun _6(activity: Activity, callback: _1, exitCallback: () -> Unit) {
        this.callback = callback
        this.exitCallback = exitCallback
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (callback == null) return false
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return ev.actionMasked == MotionEvent.ACTION_MOVE && ev.y - downY > 24
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val cb = callback ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    dragging = true
                    cb.onStart()
                }
                val dy = (event.y - downY).coerceAtLeast(0f)
                currentScale = (1f - dy / height.coerceAtLeast(1)).coerceIn(0.5f, 1f)
                translationY = dy
                scaleX = currentScale
                scaleY = currentScale
                cb.onDrag(0, dy.toInt(), currentScale)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val exit = currentScale < 0.8f
                    if (!exit) {
                        currentScale = 1f
                        translationY = 0f
                        scaleX = 1f
                        scaleY = 1f
                    }
                    cb.onEnd(exit)
                    if (exit) exitCallback?.invoke()
                }
            }
        }
        return true
    }
}
