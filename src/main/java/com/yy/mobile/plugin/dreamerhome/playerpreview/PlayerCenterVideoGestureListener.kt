/*
 * Turns raw touch events on a view into tap, double-tap and horizontal swipe gestures and reports
 * them to an optional callback. ACTION_DOWN records the start point and counts taps that come
 * within 300 ms of each other. ACTION_UP classifies the motion as a tap or a swipe. A single tap
 * is reported only after a 300 ms main-thread delay, and only if no second tap has arrived by
 * then. The press position and the tap count are shared between onTouch and the delayed task.
 */
package com.yy.mobile.plugin.dreamerhome.playerpreview

import android.os.Handler
import android.view.MotionEvent
import android.view.View

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.util.MainThreadHandler
import com.yy.mobile.util.log.Logger

/**
 * swipeThreshold is measured in the same units as MotionEvent x. A null callback still lets
 * gestures be detected, but nothing is reported.
 */
class PlayerCenterVideoGestureListener(private val swipeThreshold: Int, private val callback: GestureCallback?) : View.OnTouchListener {
    private var downX = 0F
    private var downY = 0F
    /**
     * Wall-clock time in milliseconds of the most recent ACTION_DOWN.
     */
    private var lastClickTime: Long = 0
    private var clickCount = 0

    private val handler: Handler = MainThreadHandler()

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        LogInjectManager.info("Inject_PlayerCenterVideoGestureListener", arrayOf<Any?>("onTouch", view, event))
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                val currentTime = System.currentTimeMillis()
                // Downs at 1000 ms and 1200 ms give clickCount 2, and a further down at 1600 ms
                // resets it to 1.
                if (currentTime - lastClickTime < 300) {
                    clickCount++
                } else {
                    clickCount = 1
                }
                lastClickTime = currentTime
                // Consuming the down event is what lets the matching ACTION_UP reach this
                // listener.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                val moveX = Math.abs(upX - downX)
                val moveY = Math.abs(upY - downY)

                // Down at (100,100) and up at (105,103) is a tap.
                if (moveX < 10 && moveY < 10) {
                    handleClick(upX, upY)
                } else if (downX - upX > swipeThreshold && moveX * 0.5F > moveY) {
                    Logger.info(TAG, "left swipe")
                    callback?.onSwipeLeft(upX.toDouble(), upY.toDouble())
                } else if (upX - downX > swipeThreshold && moveX * 0.5F > moveY) {
                    Logger.info(TAG, "right swipe")
                    callback?.onSwipeRight(upX.toDouble(), upY.toDouble())
                }
            }
        }
        // Other actions, such as move or cancel, are consumed without any effect.
        return true
    }

    private fun handleClick(x: Float, y: Float) {
        LogInjectManager.info("Inject_PlayerCenterVideoGestureListener", arrayOf<Any?>("handleClick", x, y))
        // A third quick tap leaves clickCount at 3, which matches neither branch.
        if (clickCount == 2) {
            callback?.onDoubleClick(x.toDouble(), y.toDouble())
            clickCount = 0
        } else if (clickCount == 1) {
            // Wait to see whether a second tap follows before reporting a single click
            val tapTime = lastClickTime
            handler.postDelayed({
                LogInjectManager.info("Inject_PlayerCenterVideoGestureListener", arrayOf<Any?>("handleClick\$lambda-0", this@PlayerCenterVideoGestureListener, x, y))
                if (clickCount == 1) {
                    callback?.onClick(x.toDouble(), y.toDouble())
                    // Only resets if no newer down has arrived, so a later tap's count is not
                    // wiped.
                    if (lastClickTime == tapTime) clickCount = 0
                }
            }, 300)
        }
    }

    interface GestureCallback {
        fun onClick(x: Double, y: Double)

        fun onDoubleClick(x: Double, y: Double)

        fun onSwipeLeft(x: Double, y: Double)

        fun onSwipeRight(x: Double, y: Double)
    }

    companion object {
        private const val TAG = "PlayerCenterVideoGestureListener"
    }
}
